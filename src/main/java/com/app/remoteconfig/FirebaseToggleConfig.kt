/*
 * Reads values from the Remote Config instance of the Firebase app named "pay_sdk_firebase", and
 * returns the caller's default when a value comes back empty or zero.
 */
package com.app.remoteconfig

import com.app.remoteconfig.interfaces.FeatureToggleConfig
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class FirebaseToggleConfig :
        FeatureToggleConfig {

  /**
   * Lazy, so the named app has to be initialized before the first read, because getInstance throws
   * for an unknown app name.
   */
  private val remoteConfig: FirebaseRemoteConfig by lazy {
    FirebaseRemoteConfig.getInstance(FirebaseApp.getInstance("pay_sdk_firebase"))
  }

  override fun getString(key: String, defaultValue: String): String {
    val value = remoteConfig.getString(key)
    return if (value == "") defaultValue else value
  }

  override fun getLong(key: String, defaultValue: Long): Long {
    val value = remoteConfig.getLong(key)
    // A stored value of 0 is handled like an absent key and yields defaultValue.
    return if (value != 0L) value else defaultValue
  }
}
