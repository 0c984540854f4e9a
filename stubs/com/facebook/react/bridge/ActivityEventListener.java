// Stand-in for React Native's com.facebook.react.bridge.ActivityEventListener (npm react-native,
// Android runtime): told of the results the hosting activity receives.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Nullable;

public interface ActivityEventListener {

  void onActivityResult(Activity activity, int requestCode, int resultCode, @Nullable Intent data);
}
