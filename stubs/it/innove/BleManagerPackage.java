// Stand-in for BleManagerPackage of the npm package react-native-ble-manager (Bluetooth Low Energy), a React Native community
// package that needs a device or a running JavaScript host: it brings no native module here.
package it.innove;

import com.facebook.react.ReactPackage;

public class BleManagerPackage implements ReactPackage {
}
