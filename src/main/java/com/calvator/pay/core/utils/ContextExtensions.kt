/*
 * Returns a pair of localized currency name and amount text, formatting the computed value with
 * the exponent as decimal places.
 */
package com.calvator.pay.core.utils

import android.content.Context
import com.calvator.pay.core.api.responsedtos.ScaledCurrency
import java.util.Locale

fun Context.formatScaledCurrency(localizer: CurrencyNameLocalizer, scaledCurrency: ScaledCurrency, locale: Locale) : Pair<String, String> {
	val balanceCurrency = getString(localizer.localize(scaledCurrency.currency))
	val balanceValue = CurrencyValueFormatter.formatCurrency(scaledCurrency.computedValue, scaledCurrency.exponent, locale)
	return Pair(balanceCurrency, balanceValue)
}
