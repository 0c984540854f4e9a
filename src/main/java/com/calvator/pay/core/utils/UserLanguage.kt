/*
 * Maps the device locale's language code to a supported language, falling back to English, and
 * reports whether that language is right-to-left.
 */
package com.calvator.pay.core.utils

import java.util.Locale

enum class UserLanguage(val code: String, val isRtl: Boolean = false) {
    ARABIC("ar", isRtl = true),
    ENGLISH("en"),
    FRENCH("fr"),
    CENTRAL_KURDISH("ckb", isRtl = true),
    URDU("ur", isRtl = true);

    companion object {

        @JvmField
        val DEFAULT_LANGUAGE = ENGLISH

        @JvmStatic
        fun getUserLanguage(): UserLanguage = getLanguage(Locale.getDefault().language)

        @JvmStatic
        fun getLanguage(code: String): UserLanguage {
            // Matching ignores case, so "AR" gives ARABIC, while an unlisted code such as "de"
            // falls back to ENGLISH.
            for (language in values())
                if (code.equals(language.code, ignoreCase = true)) return language
            return DEFAULT_LANGUAGE
        }
    }
}

fun isUserLanguageEnglish(): Boolean = UserLanguage.getUserLanguage() == UserLanguage.ENGLISH

fun isUserLanguageRtl() = UserLanguage.getUserLanguage().isRtl
