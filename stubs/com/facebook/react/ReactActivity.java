// Stand-in for React Native's com.facebook.react.ReactActivity (npm react-native, Android runtime):
// the activity that runs the React Native instance. No JavaScript runs here; the instance is the
// native modules of the host's packages, created, initialized and destroyed with the activity.
package com.facebook.react;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.ArrayList;
import java.util.List;

public abstract class ReactActivity extends AppCompatActivity {
  private @Nullable ReactApplicationContext mReactContext;

  /** The name of the JavaScript component the activity shows. */
  protected @Nullable String getMainComponentName() {
    return null;
  }

  /** The instance's context, which holds its native modules; null before onCreate and after onDestroy. */
  public @Nullable ReactApplicationContext getCurrentReactContext() {
    return mReactContext;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ReactNativeHost host = ((ReactApplication) getApplication()).getReactNativeHost();
    mReactContext = new ReactApplicationContext(getApplicationContext());
    List<NativeModule> modules = new ArrayList<>();
    for (ReactPackage reactPackage : host.getPackages()) {
      modules.addAll(reactPackage.createNativeModules(mReactContext));
    }
    mReactContext.initializeWithInstance(modules);
  }

  @Override
  protected void onResume() {
    super.onResume();
    mReactContext.onHostResume(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    mReactContext.destroy();
    mReactContext = null;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    mReactContext.onActivityResult(this, requestCode, resultCode, data);
  }
}
