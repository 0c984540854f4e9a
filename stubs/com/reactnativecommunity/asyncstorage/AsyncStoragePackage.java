// Stand-in for AsyncStoragePackage of the npm package @react-native-community/async-storage (key-value storage), a React Native community
// package that needs a device or a running JavaScript host: it brings no native module here.
package com.reactnativecommunity.asyncstorage;

import com.facebook.react.ReactPackage;

public class AsyncStoragePackage implements ReactPackage {
}
