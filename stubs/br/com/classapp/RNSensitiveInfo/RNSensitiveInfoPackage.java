// Stand-in for RNSensitiveInfoPackage of the npm package react-native-sensitive-info (keystore-backed storage), a React Native community
// package that needs a device or a running JavaScript host: it brings no native module here.
package br.com.classapp.RNSensitiveInfo;

import com.facebook.react.ReactPackage;

public class RNSensitiveInfoPackage implements ReactPackage {
}
