// Stand-in for React Native's com.facebook.react.ReactNativeHost (npm react-native, Android runtime):
// holds the application's choices for its React Native instance (packages, bundle source).
package com.facebook.react;

import android.app.Application;

import java.util.List;

public abstract class ReactNativeHost {

  protected ReactNativeHost(Application application) {
  }

  /** With developer support off the bundle is read from the assets, not from a packager. */
  public abstract boolean getUseDeveloperSupport();

  /** The packages whose native modules the instance registers. */
  protected abstract List<ReactPackage> getPackages();

  /** The module the packager serves the bundle from when developer support is on. */
  protected String getJSMainModuleName() {
    return "index.android";
  }
}
