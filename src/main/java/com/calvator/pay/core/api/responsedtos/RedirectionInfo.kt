/*
 * Serializable redirection details: method, issuer URL and nested RedirectionData, none of them
 * nullable.
 */
package com.calvator.pay.core.api.responsedtos

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class RedirectionInfo(
    val method: String,
    val issuerUrl: String,
    val data: RedirectionData
) : Serializable
