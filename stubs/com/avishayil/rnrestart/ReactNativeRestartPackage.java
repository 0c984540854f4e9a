// Stand-in for ReactNativeRestartPackage of the npm package react-native-restart (restarting the JavaScript bundle), a React Native community
// package that needs a device or a running JavaScript host: it brings no native module here.
package com.avishayil.rnrestart;

import com.facebook.react.ReactPackage;

public class ReactNativeRestartPackage implements ReactPackage {
}
