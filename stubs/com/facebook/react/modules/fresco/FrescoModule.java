// Stand-in for React Native's com.facebook.react.modules.fresco.FrescoModule (npm react-native,
// Android runtime): starts Fresco's image pipeline once per process with the given config.
package com.facebook.react.modules.fresco;

import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class FrescoModule extends ReactContextBaseJavaModule {
  private final ImagePipelineConfig mConfig;

  public FrescoModule(ReactApplicationContext reactContext, ImagePipelineConfig config) {
    super(reactContext);
    mConfig = config;
  }

  @Override
  public String getName() {
    return "FrescoModule";
  }

  @Override
  public void initialize() {
    super.initialize();
    if (!ImagePipelineFactory.hasBeenInitialized()) {
      ImagePipelineFactory.initialize(mConfig);
    }
  }
}
