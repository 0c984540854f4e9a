/*
 * Abstracts where the current Locale comes from for implementing classes.
 */
package com.calvator.pay.core.configs

import java.util.Locale

interface ConfigurationListener {
    fun getLocale(): Locale
}
