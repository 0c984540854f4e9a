/*
 * Carries the issuer URL and request payload for 3-D Secure authentication, with optional md.
 */
package com.calvator.pay.core.api.responsedtos

import com.squareup.moshi.JsonClass

import java.io.Serializable

@JsonClass(generateAdapter = true)
class ThreeDsAuthRequest(val issuerUrl: String,
  val paRequest: String,
                         val md: String?) : Serializable
