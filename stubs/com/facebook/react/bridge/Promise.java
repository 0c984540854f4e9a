// Stand-in for React Native's com.facebook.react.bridge.Promise (npm react-native, Android runtime):
// the answer a native module gives to a JavaScript promise.
package com.facebook.react.bridge;

import androidx.annotation.Nullable;

public interface Promise {

  void resolve(@Nullable Object value);

  void reject(String code, String message);

  void reject(String code, Throwable throwable);

  void reject(Throwable throwable);
}
