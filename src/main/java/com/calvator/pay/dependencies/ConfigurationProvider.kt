/*
 * Supplies host settings: user agent, app type, location, environment, current Locale, and whether
 * IDP must be enforced.
 */
package com.calvator.pay.dependencies

import com.calvator.pay.Environment
import com.calvator.pay.core.featureconfig.AppType
import java.util.Locale

interface ConfigurationProvider {
    fun getUserAgent() : String
    fun getAppType(): AppType
    fun getLocation(): String
    fun getEnvironment(): Environment
    fun getCurrentLocale(): Locale
    fun enforceIDP(): Boolean
}
