/*
 * Moshi model holding one required integer, the payment information id.
 */
package com.calvator.pay.core.api.responsedtos

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CardInfoData(
    val paymentInformationId: Int
)
