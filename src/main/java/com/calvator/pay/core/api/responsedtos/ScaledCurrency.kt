package com.calvator.pay.core.api.responsedtos

import com.squareup.moshi.JsonClass
import java.io.Serializable
import java.math.BigDecimal
import kotlin.math.abs
import kotlin.math.pow

@JsonClass(generateAdapter = true)
data class ScaledCurrency(
        val value: Int,
        val currency: String,
        val exponent: Int) : Serializable, Comparable<ScaledCurrency> {

    /**
     * This is value divided by 10^exponent. For example, 1234 with exponent 2 gives 12.34. It is
     * computed once per instance.
     */
    val computedValue: BigDecimal by lazy {
        val divisor = BigDecimal("${10.0.pow(exponent)}")
        BigDecimal.valueOf(value.toLong()).divide(divisor)
    }

    fun abs() = ScaledCurrency(abs(this.value), currency, exponent)

    override fun compareTo(other: ScaledCurrency): Int {
        // For the same currency, the comparison ignores scale: 100 at exponent 2 equals 1000 at
        // exponent 3. Amounts in different currencies are ordered by currency code.
        return if (this.currency == other.currency) {
            this.computedValue.compareTo(other.computedValue)
        } else {
            this.currency.compareTo(other.currency)
        }
    }
}
