/*
 * Maps two-letter country codes to a localized name resource or a flag drawable looked up by name;
 * both reject codes that are not exactly two characters.
 */
package com.calvator.pay.core.utils

import android.content.Context
import androidx.annotation.DrawableRes
import com.calvator.pay.core.R
import java.util.Locale

object CountryUtils {

    private const val FLAG_IMAGE_PREFIX = "country_flag2_"

    fun getCountryLocalizedName(countryCode: String): Int {
        if (countryCode.length != 2) {
            throw IllegalArgumentException("Only 2 char ISO country code allowed as parameter")
        }
        // Matching is case-sensitive, so "ae" falls to the empty-string resource like any unlisted
        // code.
        return when (countryCode) {
            "AE" -> R.string.country_uae
            "EG" -> R.string.country_egypt
            "PK" -> R.string.country_pakistan
            "US" -> R.string.country_usa
            "JO" -> R.string.country_jordan
            else -> R.string.empty_string
        }
    }

    @DrawableRes fun getCountryFlag(context: Context, countryCode: String): Int {
        if (countryCode.length != 2) {
            throw IllegalArgumentException("Only 2 char ISO country code allowed as parameter")
        }
        // For "AE" this asks for drawable country_flag2_ae; getIdentifier returns 0 when no such
        // drawable exists.
        return getDrawableByName(context, "$FLAG_IMAGE_PREFIX${countryCode.toLowerCase(Locale.US)}")
    }

    private fun getDrawableByName(context: Context, name: String): Int = context.resources.getIdentifier(name, "drawable", context.packageName)
}
