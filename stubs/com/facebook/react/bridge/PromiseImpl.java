// Stand-in for React Native's com.facebook.react.bridge.PromiseImpl (npm react-native, Android runtime):
// settles a JavaScript promise once, through its resolve or its reject function; later calls do
// nothing. A rejection hands over a map with the error's code and message.
package com.facebook.react.bridge;

import androidx.annotation.Nullable;

public class PromiseImpl implements Promise {
  private static final String ERROR_DEFAULT_CODE = "EUNSPECIFIED";
  private static final String ERROR_DEFAULT_MESSAGE = "Error not specified.";

  private @Nullable Callback mResolve;
  private @Nullable Callback mReject;

  public PromiseImpl(@Nullable Callback resolve, @Nullable Callback reject) {
    mResolve = resolve;
    mReject = reject;
  }

  @Override
  public void resolve(@Nullable Object value) {
    if (mResolve != null) {
      mResolve.invoke(value);
    }
    mResolve = null;
    mReject = null;
  }

  @Override
  public void reject(String code, String message) {
    reject(code, message, null);
  }

  @Override
  public void reject(String code, Throwable throwable) {
    reject(code, null, throwable);
  }

  @Override
  public void reject(Throwable throwable) {
    reject(null, null, throwable);
  }

  private void reject(@Nullable String code, @Nullable String message, @Nullable Throwable throwable) {
    if (mReject != null) {
      WritableNativeMap errorInfo = new WritableNativeMap();
      errorInfo.putString("code", code != null ? code : ERROR_DEFAULT_CODE);
      if (message == null && throwable != null) {
        message = throwable.getMessage();
      }
      errorInfo.putString("message", message != null ? message : ERROR_DEFAULT_MESSAGE);
      mReject.invoke(errorInfo);
    }
    mResolve = null;
    mReject = null;
  }
}
