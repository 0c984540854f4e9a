/*
 * Serializable tax entry: name, percentage kept as text, and a ScaledCurrency amount.
 */
package com.calvator.pay.core.api.responsedtos

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class Taxes(
        val name: String,
        val percentage: String,
        val value: ScaledCurrency
): Serializable
