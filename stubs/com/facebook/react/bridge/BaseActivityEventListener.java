// Stand-in for React Native's com.facebook.react.bridge.BaseActivityEventListener (npm react-native,
// Android runtime): a listener that subclasses override for the events they want.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Nullable;

public class BaseActivityEventListener implements ActivityEventListener {

  @Override
  public void onActivityResult(Activity activity, int requestCode, int resultCode, @Nullable Intent data) {
    // Results are of no interest to a listener that does not override this.
  }
}
