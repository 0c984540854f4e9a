/*
 * Non-null price with a chargeable amount and two receivable amounts.
 */
package com.calvator.pay.core.api.responsedtos

import com.squareup.moshi.JsonClass

import java.io.Serializable

@JsonClass(generateAdapter = true)
data class Price(
        val chargeable : Chargeable,
        val receivable: ScaledCurrency,
        val receivableExcludingTax: ScaledCurrency
) : Serializable, Comparable<Price> {

    /**
     * Compares chargeable alone, while equals still checks all three fields.
     */
    override fun compareTo(other: Price): Int {
        return this.chargeable.compareTo(other.chargeable)
    }

}
