// Stand-in for React Native's com.facebook.react.bridge.BaseJavaModule (npm react-native, Android runtime):
// base of the Java native modules.
package com.facebook.react.bridge;

import androidx.annotation.Nullable;

import java.util.Map;

public abstract class BaseJavaModule implements NativeModule {

  /** Values JavaScript reads from the module as constants; none by default. */
  public @Nullable Map<String, Object> getConstants() {
    return null;
  }

  @Override
  public void initialize() {
    // A module with nothing to set up.
  }

  @Override
  public void onCatalystInstanceDestroy() {
    // A module with nothing to release.
  }
}
