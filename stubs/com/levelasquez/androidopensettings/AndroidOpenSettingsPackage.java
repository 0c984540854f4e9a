// Stand-in for AndroidOpenSettingsPackage of the npm package react-native-android-open-settings (opening system settings screens), a React Native community
// package that needs a device or a running JavaScript host: it brings no native module here.
package com.levelasquez.androidopensettings;

import com.facebook.react.ReactPackage;

public class AndroidOpenSettingsPackage implements ReactPackage {
}
