// Stand-in for VectorIconsPackage of the npm package react-native-vector-icons (icon fonts), a React Native community
// package that needs a device or a running JavaScript host: it brings no native module here.
package com.oblador.vectoricons;

import com.facebook.react.ReactPackage;

public class VectorIconsPackage implements ReactPackage {
}
