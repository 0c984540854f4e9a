/*
 * Moshi-mapped payload holding only the useBalance flag, and open so it can be subclassed.
 */
package com.calvator.pay.core.api.responsedtos

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class PaymentInstrument(
        @Json(name = "useBalance") val useBalance: Boolean
)
