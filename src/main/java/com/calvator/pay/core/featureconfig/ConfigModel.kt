/*
 * Moshi-mapped configuration record in which country is the only non-null field; apps, both flags,
 * version and userIds may be null.
 */
package com.calvator.pay.core.featureconfig

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConfigModel(
  val country: List<String>,
  val apps: List<String>?,
  val tigersOnly: Boolean?,
  val pilotUserOnly: Boolean?,
  val version: String?,
  val userIds: List<String>?
)
