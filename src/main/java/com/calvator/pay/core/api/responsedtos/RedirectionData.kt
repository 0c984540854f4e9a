/*
 * Serializable redirection payload read from the keys paReq, md and termUrl; only merchantData,
 * taken from md, may be null.
 */
package com.calvator.pay.core.api.responsedtos

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.io.Serializable

@JsonClass(generateAdapter = true)
data class RedirectionData(
    @field:Json(name = "paReq") val requestData: String,
    @field:Json(name = "md") val merchantData: String?,
    val termUrl: String
) : Serializable
