/*
 * Supplies fake user, sign-in and configuration providers, a Koin starter that wires them to the
 * SDK's network module against a MockWebServer, and a wait that pumps the main looper. Tests call
 * startPayKoin first, so gateways and services resolved from Koin send their wallet and core calls
 * to the mock server. They then use idleUntil to wait for results that arrive as main-thread
 * callbacks. Koin stays started globally after startPayKoin returns, so each caller must stop it
 * again, as WalletServiceTest does in tearDown.
 */
package com.calvator.pay.core

import android.os.Looper
import com.calvator.pay.Environment
import com.calvator.pay.core.environment.AppEnvironment
import com.calvator.pay.core.environment.ProductionEnvironment
import com.calvator.pay.core.featureconfig.AppType
import com.calvator.pay.core.koin.baseNetworkDependencyModule
import com.calvator.pay.dependencies.AuthenticationProvider
import com.calvator.pay.dependencies.ConfigurationProvider
import com.calvator.pay.dependencies.UserCurrency
import com.calvator.pay.dependencies.UserInfoProvider
import okhttp3.Interceptor
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertTrue
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.dsl.module
import org.robolectric.Shadows.shadowOf
import java.math.BigDecimal
import java.util.Locale

/** The signed-in user the pay SDK sees in tests: id, country, tiger flag. */
class TestUser(private val id: String = "42", private val country: String = "AE", private val tiger: Boolean = false) : UserInfoProvider {
    /**
     * The currency is fixed, whatever country the instance was built with.
     */
    override fun getUserCurrency() = UserCurrency(1, "AED")
    override fun getUserId() = id
    override fun getFirstName() = "Test"
    override fun getLastName() = "User"
    override fun getFullName() = "Test User"
    override fun getPhoneNumber() = "+971500000000"
    override fun getDialingPrefix() = "+971"
    override fun getCountryCode() = country
    override fun isTiger() = tiger
    /**
     * Suspending, though it answers at once with BigDecimal.TEN.
     */
    override suspend fun getUserBaseFarePrice(): BigDecimal = BigDecimal.TEN
}

class TestAuth : AuthenticationProvider {
    override fun getLegacyToken() = "legacy-token"
    override fun getIdpToken() = "idp-token"
    /**
     * Passes every request on unchanged, so no token refresh can happen during a test.
     */
    override fun getRefreshTokenInterceptor() = Interceptor { it.proceed(it.request()) }
    override fun getProviderAccessKey() = "provider-key"
}

class TestConfiguration(private val appType: AppType = AppType.BIKE) : ConfigurationProvider {
    override fun getUserAgent() = "pay-test"
    override fun getAppType() = appType
    override fun getLocation() = ""
    override fun getEnvironment() = Environment.QA
    override fun getCurrentLocale(): Locale = Locale.US
    /**
     * WalletServiceTest expects "Bearer idp-token" on its requests, the IDP token from TestAuth
     * rather than the legacy one.
     */
    override fun enforceIDP() = true
}

/** Starts Koin with the SDK's network module, the test providers and wallet/core URLs on [server]. */
fun startPayKoin(server: MockWebServer, user: UserInfoProvider = TestUser()): Koin {
    // Every other member delegates to ProductionEnvironment; only the wallet and core base URLs
    // are redirected to paths on the mock server, each ending in a slash.
    val environment = object : AppEnvironment by ProductionEnvironment() {
        override val walletUrl = server.url("/wallet/").toString()
        override val coreUrl = server.url("/core/").toString()
    }
    val providers = module {
        // The environment is one shared instance. Auth and configuration are built anew on each
        // resolution, while the user factory hands back the same caller-supplied object every
        // time.
        single<AppEnvironment> { environment }
        factory<AuthenticationProvider> { TestAuth() }
        factory<ConfigurationProvider> { TestConfiguration() }
        factory<UserInfoProvider> { user }
    }
    // The test providers come first in the list, followed by the network module's own modules;
    // Koin must not already be running in this process.
    return startKoin { modules(listOf(providers) + baseNetworkDependencyModule.modules) }.koin
}

/** Runs the main looper until [done] holds (callbacks of ApiCaller arrive on the main thread). */
fun idleUntil(done: () -> Boolean) {
    // Gives up ten seconds after the call.
    val deadline = System.currentTimeMillis() + 10_000
    // Checks once before pumping, so a condition that already holds returns without idling the
    // looper at all.
    var finished = done()
    while (!finished && System.currentTimeMillis() < deadline) {
        // Idling runs the tasks already posted to the main looper; the short sleep then gives
        // background threads time to post more.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
        finished = done()
    }
    // Fails with "timed out" if the condition still doesn't hold on the last check before the
    // deadline.
    assertTrue("timed out", finished)
}
