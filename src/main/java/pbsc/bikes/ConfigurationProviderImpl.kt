package pbsc.bikes

import android.os.Build
import com.calvator.pay.Environment
import com.calvator.pay.core.featureconfig.AppType
import com.calvator.pay.dependencies.ConfigurationProvider
import com.calvator.sdk.auth.Environment as CalvatorEnvironment
import java.util.Locale
import pbsc.bikes.calvator.CalvatorContainer

class ConfigurationProviderImpl(private val getLanguage: () -> String) : ConfigurationProvider {

    override fun getUserAgent(): String = "CycleFinder (Android ${Build.VERSION.RELEASE}; ${Build.MODEL})"

    override fun getAppType(): AppType = AppType.BIKE

    /**
     * The app shares no position with the pay SDK.
     */
    override fun getLocation(): String = ""

    /**
     * The pay environment follows the Calvator configuration's.
     */
    override fun getEnvironment(): Environment =
        when (CalvatorContainer.authProvider.configuration.environment) {
            CalvatorEnvironment.QA -> Environment.QA
            CalvatorEnvironment.PROD -> Environment.PRODUCTION
        }

    /**
     * The stored language may be kept JSON-quoted, as in "\"ar\"".
     */
    override fun getCurrentLocale(): Locale = Locale(getLanguage().trim('"'))

    /**
     * The app signs in only through the Calvator identity service.
     */
    override fun enforceIDP(): Boolean = true
}
