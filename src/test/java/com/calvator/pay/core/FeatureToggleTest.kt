/*
 * Tests remote-config feature toggles on a Koin container built for each test. The test module
 * supplies the QA environment, the current user through a factory and a test configuration,
 * alongside the pay SDK's feature-config modules. setUp initializes the toggle initializer.
 * tearDown stops Koin and clears Firebase apps, so the next test starts fresh. Toggle values come
 * from defaults set on the named Firebase app's remote config.
 */
package com.calvator.pay.core

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.app.remoteconfig.interfaces.FeatureToggle
import com.app.remoteconfig.interfaces.FeatureToggleInitializer
import com.calvator.pay.CalvatorPay
import com.calvator.pay.Environment
import com.calvator.pay.core.featureconfig.featureConfigDependencyModule
import com.calvator.pay.dependencies.ConfigurationProvider
import com.calvator.pay.dependencies.UserInfoProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeatureToggleTest {
    /**
     * The factory returns this field on each lookup, so reassigning it changes the user that the
     * next toggle sees.
     */
    private var user: UserInfoProvider = TestUser(country = "AE")
    private lateinit var koin: Koin
    private lateinit var initializer: FeatureToggleInitializer

    @Before
    fun setUp() {
        koin = startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(listOf(module {
                single(named(CalvatorPay.CALVATOR_PAY_ENVIRONMENT)) { Environment.QA }
                factory<UserInfoProvider> { user }
                factory<ConfigurationProvider> { TestConfiguration() }
            }) + featureConfigDependencyModule.modules)
        }.koin
        initializer = koin.get()
        initializer.initialize()
    }

    @After
    fun tearDown() {
        stopKoin()
        FirebaseApp.clearInstancesForTest()
    }

    private fun enabled(key: String) = koin.get<FeatureToggle> { parametersOf(key) }.isFeatureEnabled()

    @Test
    fun initializerStartsTheNamedAppAndReportsTheFetchDone() {
        // The observable is taken before initialize runs again, then polled until it reports true.
        val done = initializer.toObservable()
        initializer.initialize()

        idleUntil { done.poll() == true }
        assertEquals("pay_sdk_firebase", FirebaseApp.getInstance("pay_sdk_firebase").name)
        // A key with no value reads as off.
        assertFalse(enabled("feature_without_value"))
    }

    @Test
    fun toggleFollowsCountryAppTigerAndPilotConditions() {
        // Each key holds a JSON rule list with country, apps, tigersOnly, pilotUserOnly and
        // userIds fields. The value for broken is not valid JSON.
        val defaults = FirebaseRemoteConfig.getInstance(FirebaseApp.getInstance("pay_sdk_firebase")).setDefaultsAsync(mapOf(
            "bikes" to """[{"country":["AE","JO"],"apps":["BIKE","BUS"]}]""",
            "now_only" to """[{"country":["AE"],"apps":["NOW"]}]""",
            "tigers" to """[{"country":["AE"],"tigersOnly":true}]""",
            "pilot" to """[{"country":["AE"],"pilotUserOnly":true,"userIds":["42"]}]""",
            "broken" to """{"country":"AE"""))
        idleUntil { defaults.isComplete }

        // For the starting AE user: bikes lists AE and this app, so it is on. now_only lists only
        // NOW and is off. tigers is off for this non-tiger user. pilot is on for this user. broken
        // is off.
        assertTrue(enabled("bikes"))
        assertFalse(enabled("now_only"))
        assertFalse(enabled("tigers"))
        assertTrue(enabled("pilot"))
        assertFalse(enabled("broken"))
        // In EG, a country that bikes does not list, the toggle is off even for a tiger.
        user = TestUser(id = "7", country = "EG", tiger = true)
        assertFalse(enabled("bikes"))
        // Back in AE as a tiger with id 7, tigers turns on, but pilot stays off because 7 is not
        // in userIds.
        user = TestUser(id = "7", country = "AE", tiger = true)
        assertTrue(enabled("tigers"))
        assertFalse(enabled("pilot"))
    }
}
