package com.calvator.pay.core.utils

import com.calvator.pay.core.api.responsedtos.ScaledCurrency
import java.math.BigDecimal
import kotlin.math.pow

object ScaledCurrencyFactory {
    /**
     * Returns an instance of [ScaledCurrency] with the appropriate scaling function for
     * the specified currency code.
     */
    fun getScaledCurrency(amount: Int, currency: String): ScaledCurrency {
        // The exponent is looked up from the currency code, not supplied by the caller.
        val exponent = CurrencyFractions.getFractions(currency)
        return ScaledCurrency(amount, currency, exponent)
    }

    /**
     * Takes the caller's exponent as given, with no currency lookup.
     */
    fun getScaledCurrency(amount: Int, currency: String, exponent: Int): ScaledCurrency {
        return ScaledCurrency(amount, currency, exponent)
    }

    /**
     * Converts the [amount] to a [ScaledCurrency] instance.
     */
    fun convertToScaledCurrency(amount: BigDecimal, currency: String): ScaledCurrency {
        val fractions = CurrencyFractions.getFractions(currency)
        // Shifts the amount into minor units, e.g. 12.345 with 2 fractions gives 1234.5.
        val bdUnscaledValue = amount.multiply(BigDecimal(10.0.pow(fractions)))
        // toInt drops any fraction, so 1234.5 becomes 1234. Values outside the Int range keep only
        // the low-order 32 bits.
        val unscaledValue = bdUnscaledValue.toInt()

        return ScaledCurrency(unscaledValue, currency, fractions)
    }
}
