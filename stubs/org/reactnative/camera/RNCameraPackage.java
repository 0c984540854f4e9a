// Stand-in for RNCameraPackage of the npm package react-native-camera (the camera view), a React Native community
// package that needs a device or a running JavaScript host: it brings no native module here.
package org.reactnative.camera;

import com.facebook.react.ReactPackage;

public class RNCameraPackage implements ReactPackage {
}
