// Stand-in for RandomBytesPackage of the npm package react-native-randombytes (secure random bytes), a React Native community
// package that needs a device or a running JavaScript host: it brings no native module here.
package com.bitgo.randombytes;

import com.facebook.react.ReactPackage;

public class RandomBytesPackage implements ReactPackage {
}
