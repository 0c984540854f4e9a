// Stand-in for SvgPackage of the npm package react-native-svg (SVG drawing views), a React Native community
// package that needs a device or a running JavaScript host: it brings no native module here.
package com.horcrux.svg;

import com.facebook.react.ReactPackage;

public class SvgPackage implements ReactPackage {
}
