// Stand-in for SoLoader (com.facebook.soloader:soloader), whose init looks for the app's native
// library directory, which an app hosted on a JVM (Robolectric) does not have: the served one
// throws there. Here native libraries load from the JVM's library path once init has run.
package com.facebook.soloader;

import android.content.Context;

public class SoLoader {
  private static boolean sInitialized;

  public static synchronized void init(Context context, boolean nativeExopackage) {
    sInitialized = true;
  }

  public static synchronized boolean loadLibrary(String shortName) {
    if (!sInitialized) {
      throw new IllegalStateException("SoLoader.init() not yet called");
    }
    System.loadLibrary(shortName);
    return true;
  }
}
