/*
 * Immutable, serializable pair of a type string and a value string.
 */
package com.calvator.pay.core.api.responsedtos

import com.squareup.moshi.JsonClass

import java.io.Serializable

@JsonClass(generateAdapter = true)
data class WalletPurchaseOrder(
    val type: String,
    val value: String
): Serializable
