// Stand-in for RNFusedLocationPackage of the npm package react-native-geolocation-service (fused location), a React Native community
// package that needs a device or a running JavaScript host: it brings no native module here.
package com.agontuk.RNFusedLocation;

import com.facebook.react.ReactPackage;

public class RNFusedLocationPackage implements ReactPackage {
}
