// Stand-in for RNDeviceInfo of the npm package react-native-device-info (device facts), a React Native community
// package that needs a device or a running JavaScript host: it brings no native module here.
package com.learnium.RNDeviceInfo;

import com.facebook.react.ReactPackage;

public class RNDeviceInfo implements ReactPackage {
}
