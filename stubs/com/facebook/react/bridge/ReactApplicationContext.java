// Stand-in for React Native's com.facebook.react.bridge.ReactApplicationContext (npm react-native,
// Android runtime): the instance's context, holding its native modules, the activity in the
// foreground and the listeners for activity results.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

public class ReactApplicationContext extends ContextWrapper {
  private final Map<String, NativeModule> mNativeModules = new LinkedHashMap<>();
  private final CopyOnWriteArraySet<ActivityEventListener> mActivityEventListeners = new CopyOnWriteArraySet<>();
  private @Nullable WeakReference<Activity> mCurrentActivity;

  public ReactApplicationContext(Context context) {
    super(context.getApplicationContext());
  }

  /** Registers the modules by name, then initializes each. */
  public void initializeWithInstance(List<NativeModule> modules) {
    for (NativeModule module : modules) {
      // A later module with the same name replaces the earlier one here, where React Native throws
      // unless the newer module may override it.
      mNativeModules.put(module.getName(), module);
    }
    for (NativeModule module : mNativeModules.values()) {
      module.initialize();
    }
  }

  public Collection<NativeModule> getNativeModules() {
    return mNativeModules.values();
  }

  public @Nullable NativeModule getNativeModule(String name) {
    return mNativeModules.get(name);
  }

  /** Forgets the activity and tells each module the instance is gone. */
  public void destroy() {
    mCurrentActivity = null;
    for (NativeModule module : mNativeModules.values()) {
      module.onCatalystInstanceDestroy();
    }
  }

  /**
   * Only keeps the activity; React Native also tells its lifecycle listeners the host resumed.
   */
  public void onHostResume(Activity activity) {
    mCurrentActivity = new WeakReference<>(activity);
  }

  public @Nullable Activity getCurrentActivity() {
    return mCurrentActivity == null ? null : mCurrentActivity.get();
  }

  public void addActivityEventListener(ActivityEventListener listener) {
    mActivityEventListeners.add(listener);
  }

  public void removeActivityEventListener(ActivityEventListener listener) {
    mActivityEventListeners.remove(listener);
  }

  public void onActivityResult(Activity activity, int requestCode, int resultCode, @Nullable Intent data) {
    for (ActivityEventListener listener : mActivityEventListeners) {
      listener.onActivityResult(activity, requestCode, resultCode, data);
    }
  }
}
