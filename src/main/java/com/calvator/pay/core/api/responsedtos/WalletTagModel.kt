/*
 * Serializable wrapper holding a single required purchase order under orderId.
 */
package com.calvator.pay.core.api.responsedtos

import com.squareup.moshi.JsonClass

import java.io.Serializable

@JsonClass(generateAdapter = true)
data class WalletTagModel(
    val orderId: WalletPurchaseOrder
): Serializable
