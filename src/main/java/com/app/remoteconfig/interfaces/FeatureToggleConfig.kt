package com.app.remoteconfig.interfaces

/**
 * Implementations decide when a remote value counts as missing and return defaultValue instead.
 */
interface FeatureToggleConfig {
  /**
   * Accepts String key and fetches the String value against it.
   * @return Returns String value against the provided key.
   */
  fun getString(key: String, defaultValue: String = ""): String

  /**
   * Accepts String key and fetches the Long value against it.
   * @return Returns Long value against the provided key.
   */
  fun getLong(key: String, defaultValue: Long = 0L): Long

}
