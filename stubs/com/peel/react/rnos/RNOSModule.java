// Stand-in for RNOSModule of the npm package react-native-os (network interfaces and OS facts), a React Native community
// package that needs a device or a running JavaScript host: it brings no native module here.
package com.peel.react.rnos;

import com.facebook.react.ReactPackage;

public class RNOSModule implements ReactPackage {
}
