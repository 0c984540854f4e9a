// Stand-in for React Native's com.facebook.react.bridge.WritableMap (npm react-native, Android runtime):
// a map native code fills for JavaScript.
package com.facebook.react.bridge;

public interface WritableMap {

  void putString(String key, String value);

  void putBoolean(String key, boolean value);

  void putDouble(String key, double value);
}
