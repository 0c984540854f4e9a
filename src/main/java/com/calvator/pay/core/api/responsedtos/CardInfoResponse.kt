package com.calvator.pay.core.api.responsedtos

import com.squareup.moshi.JsonClass

/**
 * Reply of the card transaction status lookup; data is required.
 */
@JsonClass(generateAdapter = true)
data class CardInfoResponse(
    val data: CardInfoData
)
