/*
 * Maps a currency code to its localized name resource, ignoring case and surrounding spaces, and
 * returns the empty-string resource otherwise.
 */
package com.calvator.pay.core.utils

import com.calvator.pay.core.R
import java.util.Locale

class CurrencyNameLocalizer {

    private val enLocale = Locale.ENGLISH
    /**
     * Keys are lowercased with the English locale so they match localize's lookup whatever the
     * device locale.
     */
    private val stringMap = object : HashMap<String, Int>() {
        init {
            put("aed".toLowerCase(enLocale), R.string.localized_aed)
            put("sar".toLowerCase(enLocale), R.string.localized_sar)
            put("bhd".toLowerCase(enLocale), R.string.localized_bhd)
            put("usd".toLowerCase(enLocale), R.string.localized_usd)
            put("kwd".toLowerCase(enLocale), R.string.localized_kwd)
            put("qar".toLowerCase(enLocale), R.string.localized_qar)
            put("pkr".toLowerCase(enLocale), R.string.localized_pkr)
            put("egp".toLowerCase(enLocale), R.string.localized_egp)
            put("mad".toLowerCase(enLocale), R.string.localized_mad)
            put("jod".toLowerCase(enLocale), R.string.localized_jod)
            put("cop".toLowerCase(enLocale), R.string.localized_cop)
        }
    }

    fun localize(string: String): Int {
        // For " USD " this trims and lowercases to "usd" and returns the USD resource; a blank
        // non-empty string trims to nothing and misses.
        return if (string.isNotEmpty()) stringMap.getOrElse(string.trim().toLowerCase(enLocale)) { R.string.empty_string } else R.string.empty_string
    }
}
