/*
 * Looks up decimal digits per currency code; codes not in the map, including lowercase ones, give
 * 0.
 */
package com.calvator.pay.core.utils

object CurrencyFractions {
	private val CURRENCY_MAP = hashMapOf(
            "AED" to 2,
            "USD" to 2,
            "IQD" to 3,
            "EGP" to 2,
            "PKR" to 2,
            "QAR" to 2,
            "SAR" to 2,
            "COP" to 2,
            "BHD" to 3,
            "LL" to 2,
            "KWD" to 3,
            "MAD" to 2,
            "JOD" to 3,
            "TRY" to 2,
            "OMR" to 3,
            "ILS" to 2)

    fun getFractions(currency: String): Int {
        return CURRENCY_MAP.get(currency) ?: 0
    }

    /**
     * Only KWD and JOD keep their three digits for display; every other code, including BHD and
     * OMR, formats with 0.
     */
    fun getFormattingFractions(currency: String): Int {
        return when (currency) {
            "KWD",
            "JOD"-> getFractions(currency)
            else -> 0
        }
    }
}
