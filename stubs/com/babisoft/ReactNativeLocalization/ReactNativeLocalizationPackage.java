// Stand-in for ReactNativeLocalizationPackage of the npm package react-native-localization (device language), a React Native community
// package that needs a device or a running JavaScript host: it brings no native module here.
package com.babisoft.ReactNativeLocalization;

import com.facebook.react.ReactPackage;

public class ReactNativeLocalizationPackage implements ReactPackage {
}
