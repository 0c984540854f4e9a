/*
 * Request body carrying a single required string, paRes, serialised by Moshi.
 */
package com.calvator.pay.core.api.responsedtos

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CompleteTransactionRequest(
		val paRes: String
)
