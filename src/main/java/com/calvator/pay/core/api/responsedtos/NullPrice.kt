/*
 * Price holder whose chargeable breakdown and receivable amounts, with and without tax, may each
 * be null.
 */
package com.calvator.pay.core.api.responsedtos

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true) data class NullPrice(val chargeable: Chargeable?,
													val receivable: ScaledCurrency?,
													val receivableExcludingTax: ScaledCurrency?) : Serializable
