/*
 * Named fee amount: a name paired with a ScaledCurrency value, usable with Java serialisation and
 * Moshi.
 */
package com.calvator.pay.core.api.responsedtos

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true) data class Fees(val name: String,
											val value: ScaledCurrency) : Serializable
