// Stand-in for React Native's com.facebook.react.bridge.NativeModule (npm react-native, Android runtime):
// a native module as the instance registers it under its name.
package com.facebook.react.bridge;

public interface NativeModule {

  /** The name JavaScript reaches the module by. */
  String getName();

  /** Called once the instance has registered every module. */
  void initialize();

  /** Called when the instance is destroyed. */
  void onCatalystInstanceDestroy();
}
