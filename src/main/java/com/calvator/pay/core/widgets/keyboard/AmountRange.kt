/*
 * Inclusive transaction limits for an entered amount, with a bound check and a digit count.
 */
package com.calvator.pay.core.widgets.keyboard

import java.io.Serializable
import java.math.BigDecimal

data class AmountRange(
    val minTxnLimit: BigDecimal,
    val maxTxnLimit: BigDecimal
) : Serializable {

    fun encloses(numberUnderTest: BigDecimal) =
        numberUnderTest >= this.minTxnLimit && numberUnderTest <= this.maxTxnLimit

    fun maxIntegralLength(): Int {
        // A maximum of 2500.75 truncates to 2500, giving 4.
        return maxTxnLimit.toInt().toString().length
    }
}
