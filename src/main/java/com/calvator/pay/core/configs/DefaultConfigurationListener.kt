/*
 * Reports the JVM default locale, read afresh on each call.
 */
package com.calvator.pay.core.configs

import java.util.Locale

class DefaultConfigurationListener : ConfigurationListener {
    override fun getLocale(): Locale {
        return Locale.getDefault()
    }
}
