/*
 * Koin bindings for remote feature toggles. They build one environment-specific initializer, a
 * fresh toggle config on each request, and per-key toggles that combine that config with user info
 * and the app type. Koin resolves each dependency when it is first requested.
 */
package com.calvator.pay.core.featureconfig

import android.content.Context
import com.app.remoteconfig.FirebaseToggleConfig
import com.app.remoteconfig.FirebaseToggleInitializer
import com.app.remoteconfig.interfaces.FeatureToggle
import com.app.remoteconfig.interfaces.FeatureToggleConfig
import com.app.remoteconfig.interfaces.FeatureToggleInitializer
import com.calvator.pay.Environment
import com.calvator.pay.core.DependencyModule
import com.calvator.pay.core.featureconfig.configurations.DebugFirebaseConfiguration
import com.calvator.pay.core.featureconfig.configurations.ProdFirebaseConfiguration
import com.calvator.pay.core.featureconfig.firebase.FirebaseToggleImp
import com.calvator.pay.dependencies.ConfigurationProvider
import com.calvator.pay.dependencies.UserInfoProvider
import org.koin.core.qualifier.named
import org.koin.dsl.module

private val featureConfigModule by lazy {
    module {
        // Single, so one initializer per Koin container, chosen by the environment registered
        // under CALVATOR_PAY_ENVIRONMENT.
        single<FeatureToggleInitializer> { initialzieFirebaseRemoteConfig(get(), get(named("CALVATOR_PAY_ENVIRONMENT"))) }
        // Because this is a factory, each toggle created below receives its own config instance
        // rather than a shared one.
        factory<FeatureToggleConfig> { FirebaseToggleConfig() }
        // A new toggle is built per request. Callers must pass the toggle key as the first
        // parameter, or reading it throws.
        factory<FeatureToggle> { (key: String) -> createFeatureConfig(get(), key, get(), get()) }
    }
}

val featureConfigDependencyModule = DependencyModule("RemoteConfig", listOf(featureConfigModule))

/**
 * The when is an expression with no else branch, so every Environment value needs its own branch;
 * for example, QA pairs the initializer with the debug configuration.
 */
fun initialzieFirebaseRemoteConfig(context: Context, environment: Environment): FeatureToggleInitializer {
    return when (environment) {
        Environment.QA -> {
            FirebaseToggleInitializer(context, DebugFirebaseConfiguration())
        }
        Environment.PRODUCTION -> {
            FirebaseToggleInitializer(context, ProdFirebaseConfiguration())
        }
    }
}

fun createFeatureConfig(
        featureToggleConfig: FeatureToggleConfig,
        key: String,
        userInfoProvider: UserInfoProvider,
        configurationProvider: ConfigurationProvider
): FeatureToggle {
    // The app type is read once, here, so a toggle keeps the value it was created with.
    return FirebaseToggleImp(featureToggleConfig, key, userInfoProvider, configurationProvider.getAppType())
}
