/*
 * Formats BigDecimal or Float amounts as text with DecimalFormat. Scaled overloads drop all
 * fraction digits when the value is whole and otherwise show exactly the given count. The locale
 * overloads add grouping separators using that locale's symbols, and the String and Float variants
 * convert and then delegate.
 */
package com.calvator.pay.core.utils

import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

object CurrencyValueFormatter {
    fun formatCurrency(userCredit: BigDecimal, decimalScaling: Int): String {
        // The whole-number check goes through Double, so 12.00 gives "12" while 12.5 with scaling
        // 2 gives "12.50".
        val actualDecimalScaling = if (isWholeNumber(userCredit.toDouble())) 0 else decimalScaling
        val df = DecimalFormat("#.##")
        df.minimumFractionDigits = actualDecimalScaling
        df.maximumFractionDigits = actualDecimalScaling
        return df.format(userCredit)
    }

    fun formatCurrency(amount: BigDecimal): String {
        val df = DecimalFormat("0.00")
        return df.format(amount)
    }

    fun formatCurrency(amount: Float): String {
        val df = DecimalFormat("0.00")
        return df.format(amount.toDouble())
    }

    fun formatCurrency(userCredit: BigDecimal, decimalScaling: Int, locale: String): String {
        return formatCurrency(userCredit, decimalScaling, Locale(locale))
    }

    fun formatCurrency(userCredit: BigDecimal, decimalScaling: Int, locale: Locale): String {
        val actualDecimalScaling = if (isWholeNumber(userCredit.toDouble())) 0 else decimalScaling
        val formatter: DecimalFormat = NumberFormat.getInstance(locale) as DecimalFormat
        // Applying the pattern resets the digit limits, so the fraction limits are set afterward;
        // 1234.5 with scaling 2 in US English gives "1,234.50".
        formatter.applyPattern("###,##0")

        formatter.minimumFractionDigits = actualDecimalScaling
        formatter.maximumFractionDigits = actualDecimalScaling
        return formatter.format(userCredit)
    }

    fun formatCurrency(userCredit: Float, decimalScaling: Int, locale: String): String{
        val bd = BigDecimal.valueOf(userCredit.toDouble())
        return formatCurrency(bd, decimalScaling, locale)
    }

    private fun isWholeNumber(number: Double): Boolean = number % 1 == 0.0
}
