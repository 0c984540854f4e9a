// Stand-in for React Native's com.facebook.react.ReactApplication (npm react-native, Android runtime):
// the application that owns the React Native host.
package com.facebook.react;

public interface ReactApplication {

  /** The host that lists the application's packages. */
  ReactNativeHost getReactNativeHost();
}
