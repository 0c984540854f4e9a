package com.calvator.pay.core.api.responsedtos

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Pays with a saved card instead of the balance; cvc is optional.
 */
@JsonClass(generateAdapter = true)
class CardPaymentInstrument(
        @Json(name = "cardId") val cardId: String,
        @Json(name = "cvc") val cvc: String?
) : PaymentInstrument(false)
