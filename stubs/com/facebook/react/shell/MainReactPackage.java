// Stand-in for React Native's com.facebook.react.shell.MainReactPackage (npm react-native, Android
// runtime): React Native's own modules; of them only the one that starts Fresco's image pipeline
// with the config's pipeline settings.
package com.facebook.react.shell;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.fresco.FrescoModule;

import java.util.Collections;
import java.util.List;

public class MainReactPackage implements ReactPackage {
  private final MainPackageConfig mConfig;

  public MainReactPackage(MainPackageConfig config) {
    mConfig = config;
  }

  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    return Collections.<NativeModule>singletonList(new FrescoModule(reactContext, mConfig.getFrescoConfig()));
  }
}
