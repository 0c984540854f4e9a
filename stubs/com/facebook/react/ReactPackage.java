// Stand-in for React Native's com.facebook.react.ReactPackage (npm react-native, Android runtime):
// a package hands the host its native modules.
package com.facebook.react;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Collections;
import java.util.List;

public interface ReactPackage {

  /** The native modules of this package, made for the given instance; a package of views only makes none. */
  default List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    return Collections.emptyList();
  }
}
