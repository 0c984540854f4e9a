// Stand-in for React Native's com.facebook.react.bridge.WritableNativeMap (npm react-native, Android
// runtime), whose real one lives in native memory: here a plain map of the keys and values put.
package com.facebook.react.bridge;

import java.util.HashMap;

public class WritableNativeMap extends HashMap<String, Object> implements WritableMap {

  @Override
  public void putString(String key, String value) {
    put(key, value);
  }

  @Override
  public void putBoolean(String key, boolean value) {
    put(key, value);
  }

  @Override
  public void putDouble(String key, double value) {
    put(key, value);
  }
}
