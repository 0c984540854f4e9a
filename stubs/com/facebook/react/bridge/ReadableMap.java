// Stand-in for React Native's com.facebook.react.bridge.ReadableMap (npm react-native, Android runtime):
// a map as JavaScript hands it over or receives it.
package com.facebook.react.bridge;

import java.util.HashMap;

public interface ReadableMap {

  boolean hasKey(String name);

  String getString(String name);

  boolean getBoolean(String name);

  double getDouble(String name);

  HashMap<String, Object> toHashMap();
}
