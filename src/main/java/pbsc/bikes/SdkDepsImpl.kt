package pbsc.bikes

import com.calvator.pay.dependencies.AnalyticsProvider
import com.calvator.pay.dependencies.AuthenticationProvider
import com.calvator.pay.dependencies.CalvatorPayDependencies
import com.calvator.pay.dependencies.ConfigurationProvider
import com.calvator.pay.dependencies.RedirectionProvider
import com.calvator.pay.dependencies.UserInfoProvider
import pbsc.bikes.calvator.CalvatorUserProvider
import pbsc.bikes.calvator.models.User

/**
 * The app's side of the pay SDK. The user is the one last read from user info (no claims before
 * the first read), with the phone number of the add-card call.
 */
class SdkDepsImpl(
    private val getLanguage: () -> String,
    private val getPhoneNumber: () -> String
) : CalvatorPayDependencies {

    override fun authenticationProvider(): AuthenticationProvider = AuthenticationProviderImpl()

    override fun userInfoProvider(): UserInfoProvider =
        UserInfoProviderImpl((CalvatorUserProvider.user ?: User()).copy(phoneNumber = getPhoneNumber()))

    override fun analyticsProvider(): AnalyticsProvider = AnalyticsProviderImpl()

    override fun redirectionProvider(): RedirectionProvider = RedirectionProviderImpl()

    override fun configurationProvider(): ConfigurationProvider = ConfigurationProviderImpl(getLanguage)
}
