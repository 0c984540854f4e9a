/*
 * Builds and loads the Koin dependency graph for the payment library. The host first passes a
 * dependencies factory through `initialize(deps)` and then calls `initialize(application)`. That
 * call reuses or starts the global Koin, runs the core setup once through a lazy property and then
 * initializes feature toggles. Core setup registers the configured `Environment` under a named
 * qualifier and loads the core modules. `loadModuleIfNotAdded` passes each feature name to Koin at
 * most once.
 */
package com.calvator.pay

import android.app.Application
import com.app.remoteconfig.interfaces.FeatureToggleInitializer
import com.calvator.network.base.ApiCaller
import com.calvator.pay.core.DependencyModule
import com.calvator.pay.core.ErrorMapper
import com.calvator.pay.core.PayProgressDialogHelper
import com.calvator.pay.core.api.gateways.WalletGateway
import com.calvator.pay.core.api.services.DefaultWalletService
import com.calvator.pay.core.api.services.WalletService
import com.calvator.pay.core.dependencies.SharedPreferencesRepository
import com.calvator.pay.core.dependencies.environmentDependencyModule
import com.calvator.pay.core.featureconfig.featureConfigDependencyModule
import com.calvator.pay.core.helpers.ThreeDsCallbackUrlProvider
import com.calvator.pay.core.herlpers.VerifyDoubleClick
import com.calvator.pay.core.koin.baseNetworkDependencyModule
import com.calvator.pay.core.utils.CurrencyNameLocalizer
import com.calvator.pay.core.utils.SharedPreferencesHelper
import com.calvator.pay.dependencies.AnalyticsProvider
import com.calvator.pay.dependencies.AuthenticationProvider
import com.calvator.pay.dependencies.CalvatorPayDependencies
import com.calvator.pay.dependencies.ConfigurationProvider
import com.calvator.pay.dependencies.RedirectionProvider
import com.calvator.pay.dependencies.UserInfoProvider
import com.google.i18n.phonenumbers.PhoneNumberUtil
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.qualifier.named
import org.koin.dsl.module
import java.lang.ref.WeakReference

object CalvatorPay {

    const val CALVATOR_PAY_ENVIRONMENT = "CALVATOR_PAY_ENVIRONMENT"

    /**
     * Kotlin `lazy` runs `initializeCoreDependencies` on first access and caches the resulting
     * Unit, so later `initialize(application)` calls skip core setup; if the setup throws, nothing
     * is cached and the next access runs it again.
     */
    private val loadFeatures by lazy { initializeCoreDependencies() }

    private var currentKoin: KoinApplication? = null
    /**
     * Holds feature names already handed to Koin; `HashSet.add` returns false for a repeat name,
     * which is what skips reloading.
     */
    private val loadedModules = HashSet<String>()
    private lateinit var applicationReference: WeakReference<Application>
    /**
     * Must be assigned through `initialize(deps)` before core setup runs, otherwise reading it
     * throws `UninitializedPropertyAccessException`.
     */
    internal lateinit var dependenciesFetcher: () -> CalvatorPayDependencies

    private fun injectKoin() {
        // Reading the lazy property is what triggers the one-time setup.
        loadFeatures
    }

    fun initialize(
        deps: () -> CalvatorPayDependencies
    ) {
        dependenciesFetcher = deps
    }

    fun initialize(application: Application) {

        // Only the first call stores the application and picks a Koin instance; a Koin already
        // started elsewhere in the process is reused instead of starting a second one.
        if (currentKoin == null) {
            applicationReference = WeakReference(application)

            currentKoin = GlobalContext.getOrNull() ?: startKoin {
                androidContext(application)
            }
        }
        injectKoin()
        // Runs on every `initialize(application)` call, not only the first, and does nothing while
        // `currentKoin` is null.
        initializeFeatureToggle()
    }

    private fun initializeFeatureToggle() {
        currentKoin?.koin?.rootScope?.get<FeatureToggleInitializer>()?.initialize()
    }

    internal fun initializeCoreDependencies() {
        // If the weakly held application has been collected, setup is skipped, yet the lazy
        // property still counts as done.
        applicationReference.get()?.let {

            val deps = dependenciesFetcher()

            // The environment is read once here, and the registered definition returns this
            // captured value on every resolution.
            val environment = deps.configurationProvider().getEnvironment()

            currentKoin?.koin?.let { koin ->

                val scope = koin.rootScope

                val qualifier = named(CALVATOR_PAY_ENVIRONMENT)

                // A single on the root scope, otherwise scoped to the scope's own qualifier
                val definition = if (scope.isRoot) {
                    BeanDefinition<Environment>(qualifier, null, Environment::class).apply {
                        this.definition = { environment }
                        kind = Kind.Single
                    }
                } else {
                    BeanDefinition<Environment>(qualifier, scope.scopeDefinition?.qualifier, Environment::class).apply {
                        this.definition = { environment }
                        kind = Kind.Scoped
                    }
                }

                // Saved straight into the scope's registry rather than through a module, so it is
                // not tracked in `loadedModules`.
                scope.beanRegistry.saveDefinition(definition)
            }

            // On the first run all four modules load; a later call carrying a module named "Core"
            // is then ignored.
            loadModuleIfNotAdded(getCoreModules(deps))
        }
    }

    private fun getCoreModules(dependencies: CalvatorPayDependencies): List<DependencyModule> {
        return listOf(
            environmentDependencyModule,
            baseNetworkDependencyModule,
            featureConfigDependencyModule,
            getCoreDependencyModule(dependencies)
        )
    }

    private fun getCoreDependencyModule(
        dependencies: CalvatorPayDependencies
    ): DependencyModule {

        val module = module {

            // Factories call the host's lambda on every resolution, so each `get` receives
            // whatever that lambda returns at that moment.
            factory<AnalyticsProvider> { dependencies.analyticsProvider() }

            factory<AuthenticationProvider> { dependencies.authenticationProvider() }

            factory<UserInfoProvider> { dependencies.userInfoProvider() }

            factory<ConfigurationProvider> { dependencies.configurationProvider() }

            factory<RedirectionProvider> { dependencies.redirectionProvider() }

            // Singles are built on first resolution, with `get()` resolving the constructor
            // argument from the graph.
            single<SharedPreferencesRepository> { SharedPreferencesRepository(get()) }

            single<SharedPreferencesHelper> { SharedPreferencesHelper(get()) }

            single { ErrorMapper() }

            factory { CurrencyNameLocalizer() }

            factory { PayProgressDialogHelper() }

            factory<PhoneNumberUtil> { PhoneNumberUtil.getInstance() }

            // Both arguments are resolved from the other loaded modules each time a
            // `WalletService` is requested.
            factory<WalletService> { getWalletService(get(), get()) }

            factory { VerifyDoubleClick() }

            factory { ThreeDsCallbackUrlProvider(get()) }
        }

        return DependencyModule("Core", listOf(module))
    }

    internal fun getWalletService(apiCaller: ApiCaller, walletGateway: WalletGateway): WalletService {
        return DefaultWalletService(
            apiCaller,
            walletGateway
        )
    }

    /**
     * Deduplicates only by `featureName`, so a different module list under an already loaded name
     * is silently skipped.
     */
    fun loadModuleIfNotAdded(moduleList: List<DependencyModule>) {
        moduleList.forEach { dependencyModule ->
            if (loadedModules.add(dependencyModule.featureName)) {
                loadKoinModules(modules = dependencyModule.modules)
            }
        }
    }
}
