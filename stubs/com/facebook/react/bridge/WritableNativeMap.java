// Stand-in for React Native's com.facebook.react.bridge.WritableNativeMap (npm react-native, Android
// runtime), whose real one lives in native memory: here a plain map of the keys and values put.
package com.facebook.react.bridge;

import java.util.HashMap;

public class WritableNativeMap extends HashMap<String, Object> implements WritableMap {

  @Override
  public boolean hasKey(String name) {
    return containsKey(name);
  }

  @Override
  public String getString(String name) {
    return (String) get(name);
  }

  @Override
  public boolean getBoolean(String name) {
    return (Boolean) get(name);
  }

  @Override
  public double getDouble(String name) {
    return (Double) get(name);
  }

  @Override
  public HashMap<String, Object> toHashMap() {
    return new HashMap<>(this);
  }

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
