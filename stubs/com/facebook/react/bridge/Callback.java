// Stand-in for React Native's com.facebook.react.bridge.Callback (npm react-native, Android runtime):
// a JavaScript function native code calls back.
package com.facebook.react.bridge;

public interface Callback {

  void invoke(Object... args);
}
