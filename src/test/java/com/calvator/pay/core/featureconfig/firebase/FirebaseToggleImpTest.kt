/*
 * Checks FirebaseToggleImp's version rule. The fake FeatureToggleConfig answers every getString
 * with a one-rule JSON array for country AE, with whatever key is asked for placed in the rule's
 * version field, and getLong returns its default. The installed app reports versionName 2.10.1
 * through the shadow package manager. The expected results require a part-by-part numeric
 * comparison, in which 2.10.1 counts as at least 2.9.
 */
package com.calvator.pay.core.featureconfig.firebase

import android.app.Application
import com.app.remoteconfig.interfaces.FeatureToggleConfig
import com.calvator.pay.core.TestUser
import com.calvator.pay.core.featureconfig.AppType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FirebaseToggleImpTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun versionConditionNeedsTheAppVersionAtLeastTheRulesOne() {
        val app = RuntimeEnvironment.getApplication()
        // Koin runs with the application as its Android context only for this test; tearDown stops
        // it.
        startKoin { androidContext(app) }
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "2.10.1"
        val config = object : FeatureToggleConfig {
            override fun getString(key: String, defaultValue: String) = """[{"country":["AE"],"version":"$key"}]"""
            override fun getLong(key: String, defaultValue: Long) = defaultValue
        }
        // TestUser's default country, AE, matches the rule's country list.
        fun enabled(version: String) = FirebaseToggleImp(config, version, TestUser(), AppType.BIKE).isFeatureEnabled()

        // 2.9 and 2.10.1 itself pass, as does 1.x; 2.10.2 and 3 are above 2.10.1 and fail.
        assertEquals(listOf(true, true, true, false, false), listOf("2.9", "2.10.1", "1.x", "2.10.2", "3").map(::enabled))
    }
}
