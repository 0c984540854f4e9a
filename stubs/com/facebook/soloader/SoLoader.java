// Stand-in for SoLoader (com.facebook.soloader:soloader), whose init looks for the app's native
// library directory, which an app hosted on a JVM (Robolectric) does not have: the served one
// throws there. The app loads no native library of its own, so here init has nothing to set up.
package com.facebook.soloader;

import android.content.Context;

public class SoLoader {

  public static void init(Context context, boolean nativeExopackage) {
    // No native library directory to look up on a JVM.
  }
}
