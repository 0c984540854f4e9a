@file:JvmName("UserLanguageKt")

package com.calvator.pay.core.utils

/**
 * Also true for unsupported locales, since those map to ENGLISH.
 */
fun isUserLanguageEnglish(): Boolean = UserLanguage.getUserLanguage() == UserLanguage.ENGLISH

fun isUserLanguageRtl() = UserLanguage.getUserLanguage().isRtl
