package com.calvator.pay.core.api.responsedtos

import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * The amount charged: list price, sale price, fees and taxes. Ordering uses the sale price.
 */
@JsonClass(generateAdapter = true)
data class Chargeable(
        val list: ScaledCurrency,
        val sale: ScaledCurrency,
        val discountText: String,
        val fees: List<Fees>,
        val tax: List<Taxes>
) : Serializable, Comparable<Chargeable> {

    override fun compareTo(other: Chargeable): Int {
        return this.sale.compareTo(other.sale)
    }
}
