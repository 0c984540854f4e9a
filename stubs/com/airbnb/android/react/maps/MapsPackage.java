// Stand-in for MapsPackage of the npm package react-native-maps (Google Maps views), a React Native community
// package that needs a device or a running JavaScript host: it brings no native module here.
package com.airbnb.android.react.maps;

import com.facebook.react.ReactPackage;

public class MapsPackage implements ReactPackage {
}
