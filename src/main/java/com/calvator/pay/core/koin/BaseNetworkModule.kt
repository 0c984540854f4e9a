/*
 * Registers, in one lazily built Koin module, the networking stack for the pay features: one
 * certificate-pinned OkHttpClient, one Moshi-backed Retrofit.Builder, six named Retrofit factories
 * (one per backend base URL) and four gateway interfaces created from them. Resolving a gateway
 * resolves its named Retrofit, which pulls the shared client and builder plus the interceptors
 * that backend needs, then passes them to createPayRetrofit with the environment's base URL.
 * Payments, consumer and core choose their interceptors from the configuration's enforceIDP flag
 * at resolution time. Wallet and captain edge always use the IDP interceptor with the refresh
 * token interceptor, and P2P uses the IDP interceptor alone.
 */
package com.calvator.pay.core.koin

import com.calvator.network.base.ApiCaller
import com.calvator.network.base.DefaultErrorParser
import com.calvator.network.base.ErrorModelConverter
import com.calvator.network.base.ErrorParser
import com.calvator.network.base.PayErrorModelConverter
import com.calvator.network.createBaseRetrofitBuilder
import com.calvator.network.createHttpClient
import com.calvator.network.createPayRetrofit
import com.calvator.pay.core.DependencyModule
import com.calvator.pay.core.api.gateways.ConsumerGateway
import com.calvator.pay.core.api.gateways.PaymentsGateway
import com.calvator.pay.core.api.gateways.WalletBalanceGateway
import com.calvator.pay.core.api.gateways.WalletGateway
import com.calvator.pay.core.environment.AppEnvironment
import com.calvator.pay.core.network.IdpTokenInterceptor
import com.calvator.pay.core.network.LegacyTokenInterceptor
import com.calvator.pay.dependencies.AuthenticationProvider
import com.calvator.pay.dependencies.ConfigurationProvider
import com.squareup.moshi.Moshi
import okhttp3.CertificatePinner
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * Qualifier names that tell apart the several Retrofit and Interceptor definitions of the same
 * type; a get call must pass the same named qualifier as its matching factory, or Koin resolves a
 * different definition or fails.
 */
const val CORE_RETROFIT = "CORE_RETROFIT"
const val CAPTAIN_EDGE_RETROFIT = "CAPTAIN_EDGE_RETROFIT"
const val P2P_RETROFIT = "P2P_RETROFIT"
const val PAYMENTS_RETROFIT = "PAYMENTS_RETROFIT"
const val CONSUMER_RETROFIT = "CONSUMER_RETROFIT"
const val WALLET_RETROFIT = "WALLET_RETROFIT"
/**
 * The two interceptor qualifiers; the factories that build Retrofit instances fetch interceptors
 * by these names rather than by type, since both are registered as Interceptor.
 */
const val CALVATOR_PAY_LEGACY_INTERCEPTOR = "CALVATOR_PAY_LEGACY_INTERCEPTOR"
const val CALVATOR_PAY_IDP_INTERCEPTOR = "CALVATOR_PAY_IDP_INTERCEPTOR"

/**
 * Wrapped in lazy so the module's definitions are built only when baseNetworkDependencyModule is
 * first read, and the same module instance is returned afterwards.
 */
private val baseNetworkModule by lazy {
    module {

        // Registered as a factory, so every Retrofit resolution gets a new interceptor instance
        // built from the current providers; userInfoProvider must also be registered in the
        // container.
        factory(named(CALVATOR_PAY_LEGACY_INTERCEPTOR)) {
            LegacyTokenInterceptor(
                authenticationProvider = get(),
                configurationProvider = get(),
                userInfoProvider = get()
            )
        }

        factory(named(CALVATOR_PAY_IDP_INTERCEPTOR)) {
            IdpTokenInterceptor(
                authenticationProvider = get(),
                configurationProvider = get(),
                userInfoProvider = get()
            )
        }

        // Resolves every dependency before calling getLegacyInterceptors, so the flag is read each
        // time this factory runs. The interceptor set is therefore decided per resolution, not
        // once at startup.
        factory(named(PAYMENTS_RETROFIT)) {
            val baseRetrofitBuilder: Retrofit.Builder = get()
            val httpClient: OkHttpClient = get()
            val configurationProvider: ConfigurationProvider = get()
            val authenticationProvider: AuthenticationProvider = get()
            val legacyInterceptor: Interceptor = get(named(CALVATOR_PAY_LEGACY_INTERCEPTOR))
            val idpInterceptor: Interceptor = get(named(CALVATOR_PAY_IDP_INTERCEPTOR))
            val environment: AppEnvironment = get()
            getPaymentsRetrofit(
                baseRetrofitBuilder = baseRetrofitBuilder,
                okHttpClient = httpClient,
                interceptors = getLegacyInterceptors(
                    configurationProvider,
                    authenticationProvider,
                    legacyInterceptor = legacyInterceptor,
                    idpInterceptor = idpInterceptor
                ),
                environment = environment
            )
        }

        factory(named(CONSUMER_RETROFIT)) {
            val baseRetrofitBuilder: Retrofit.Builder = get()
            val httpClient: OkHttpClient = get()
            val configurationProvider: ConfigurationProvider = get()
            val authenticationProvider: AuthenticationProvider = get()
            val legacyInterceptor: Interceptor = get(named(CALVATOR_PAY_LEGACY_INTERCEPTOR))
            val idpInterceptor: Interceptor = get(named(CALVATOR_PAY_IDP_INTERCEPTOR))
            val environment: AppEnvironment = get()
            getConsumerRetrofit(
                baseRetrofitBuilder = baseRetrofitBuilder,
                okHttpClient = httpClient,
                interceptors = getLegacyInterceptors(
                    configurationProvider,
                    authenticationProvider,
                    legacyInterceptor = legacyInterceptor,
                    idpInterceptor = idpInterceptor
                ),
                environment = environment
            )
        }

        // Passes the IDP interceptor and the refresh token interceptor directly, so this backend
        // ignores enforceIDP and the legacy interceptor entirely.
        factory(named(WALLET_RETROFIT)) {
            val baseRetrofitBuilder: Retrofit.Builder = get()
            val httpClient: OkHttpClient = get()
            val authInterceptor: Interceptor = get(named(CALVATOR_PAY_IDP_INTERCEPTOR))
            val authenticationProvider: AuthenticationProvider = get()
            val refreshTokenInterceptor: Interceptor =
                getRefreshTokenInterceptor(authenticationProvider)
            val environment: AppEnvironment = get()
            getWalletRetrofit(
                baseRetrofitBuilder = baseRetrofitBuilder,
                okHttpClient = httpClient,
                authInterceptor = authInterceptor,
                refreshTokenInterceptor = refreshTokenInterceptor,
                environment = environment
            )
        }

        // Built the same way as the payments and consumer factories but against coreUrl;
        // WalletBalanceGateway is the only gateway here created from it.
        factory(named(CORE_RETROFIT)) {
            val baseRetrofitBuilder: Retrofit.Builder = get()
            val httpClient: OkHttpClient = get()
            val configurationProvider: ConfigurationProvider = get()
            val authenticationProvider: AuthenticationProvider = get()
            val legacyInterceptor: Interceptor = get(named(CALVATOR_PAY_LEGACY_INTERCEPTOR))
            val idpInterceptor: Interceptor = get(named(CALVATOR_PAY_IDP_INTERCEPTOR))
            val environment: AppEnvironment = get()
            getCoreRetrofit(
                baseRetrofitBuilder = baseRetrofitBuilder,
                okHttpClient = httpClient,
                interceptors = getLegacyInterceptors(
                    configurationProvider,
                    authenticationProvider,
                    legacyInterceptor = legacyInterceptor,
                    idpInterceptor = idpInterceptor
                ),
                environment = environment
            )
        }

        // Uses the same fixed IDP plus refresh pairing as the wallet factory, against
        // captainEdgeUrl; no gateway in this module is created from it.
        factory(named(CAPTAIN_EDGE_RETROFIT)) {
            val baseRetrofitBuilder: Retrofit.Builder = get()
            val httpClient: OkHttpClient = get()
            val authInterceptor: Interceptor = get(named(CALVATOR_PAY_IDP_INTERCEPTOR))
            val authenticationProvider: AuthenticationProvider = get()
            val refreshTokenInterceptor: Interceptor =
                getRefreshTokenInterceptor(authenticationProvider)
            val environment: AppEnvironment = get()
            getCaptainEdgeRetrofit(
                baseRetrofitBuilder = baseRetrofitBuilder,
                okHttpClient = httpClient,
                authInterceptor = authInterceptor,
                refreshTokenInterceptor = refreshTokenInterceptor,
                environment = environment
            )
        }

        // The only factory that sends a single interceptor regardless of configuration: the IDP
        // interceptor, with no refresh token interceptor and no enforceIDP check.
        factory(named(P2P_RETROFIT)) {
            val baseRetrofitBuilder: Retrofit.Builder = get()
            val httpClient: OkHttpClient = get()
            val authInterceptor: Interceptor = get(named(CALVATOR_PAY_IDP_INTERCEPTOR))
            val environment: AppEnvironment = get()
            getP2PRetrofit(
                baseRetrofitBuilder = baseRetrofitBuilder,
                okHttpClient = httpClient,
                authInterceptor = authInterceptor,
                environment = environment
            )
        }

        //Gateway
        factory<PaymentsGateway> {
            // Each gateway is a factory, so each injection builds a new Retrofit through its named
            // factory and then a new Retrofit proxy for the interface.
            val paymentsRetrofit: Retrofit = get(named(PAYMENTS_RETROFIT))
            createPaymentsGateway(paymentsRetrofit)
        }

        factory<ConsumerGateway> {
            val consumerRetrofit: Retrofit = get(named(CONSUMER_RETROFIT))
            createConsumerGateway(consumerRetrofit)
        }

        factory<WalletGateway> {
            val walletRetrofit: Retrofit = get(named(WALLET_RETROFIT))
            createWalletGateway(walletRetrofit)
        }

        // WalletBalanceGateway reads from the core backend, not the wallet backend, so moving it
        // to WALLET_RETROFIT would change both its base URL and its interceptors.
        factory<WalletBalanceGateway> {
            val coreRetrofit: Retrofit = get(named(CORE_RETROFIT))
            createWalletBalanceGateway(coreRetrofit)
        }

        // A single client shared by every Retrofit; its pins are computed once from the
        // AppEnvironment resolved at first use, so environment changes after that are not
        // reflected.
        single<OkHttpClient> {
            val environment: AppEnvironment = get()
            createHttpClient(getCertificatePins(environment))
        }

        // Shared by all six Retrofit factories, which depends on Moshi being registered in this
        // same module.
        single<Retrofit.Builder> {
            val moshi: Moshi = get()
            createBaseRetrofitBuilder(moshi)
        }

        // Single Moshi instance carrying the BigDecimal adapter, so all JSON bodies use the same
        // decimal handling.
        single<Moshi> { getMoshi() }

        single { ApiCaller(get()) }

        single<ErrorParser> { DefaultErrorParser(get()) }

        single<ErrorModelConverter> { PayErrorModelConverter() }

    }
}

/**
 * Exposes the private module under the name "BaseNetwork", lazily, so the module is only built
 * when this value is first read.
 */
val baseNetworkDependencyModule by lazy {
    DependencyModule("BaseNetwork", listOf(baseNetworkModule))
}

/**
 * Collects the eight domains from the environment that must match the pins below; a backend whose
 * domain is missing here connects without pinning on the shared client.
 */
private fun getCertificatePins(environment: AppEnvironment): CertificatePinner {
    val domains = listOf(
        environment.paymentsDomainName,
        environment.vgsDomainName,
        environment.consumerEdgeApiDomainName,
        environment.cpsDomainName,
        environment.walletDomainName,
        environment.superAppGatewayDomainName,
        environment.coreDomainName,
        environment.captainEdgeDomainName
    )

    // Adds the same eight pins to every domain, giving 8 × 8 = 64 entries. OkHttp accepts a
    // connection to a listed domain when any certificate in its chain matches one of that domain's
    // pins.
    return CertificatePinner.Builder().apply {
        domains.forEach { domain ->
            add(domain, "sha256/7NNHv+LlDKIGqfLylqJmcAx2razAHBquqLLPn6o2m80=")
                .add(domain, "sha256/PoYBHV7+ZIOauZVG5LA49xdkuC/7KsUd7NzZmM2jYt8=")
                .add(domain, "sha256/YQ8JSQcVWsbk+INvojWqNdctbBxmKgDBRNu7RTVZfVs=")
                .add(domain, "sha256/++MBgDH5WGvL9Bcn5Be30cRcL0f5O+NyoXuWtQdX1aI=")
                .add(domain, "sha256/f0KW/FtqTjs108NpYj42SrGvOB2PpxIVM8nWxjPqJGE=")
                .add(domain, "sha256/NqvDJlas/GRcYbcWE8S/IceH9cq77kg0jVhZeAPXq8k=")
                .add(domain, "sha256/9+ze1cZgR9KO1kZrVDxA4HQ6voHRCSVNz4RdTCx4U8U=")
                .add(domain, "sha256/KwccWaCgrnaw6tsrrSO61FgLacNgG2MMLq8GE6+oP5I=")
        }
    }.build()
}

/**
 * Uses the caller-supplied interceptor array as is, so what runs depends on getLegacyInterceptors
 * at resolution time; the spread passes it to createPayRetrofit's vararg.
 */
private fun getPaymentsRetrofit(
    baseRetrofitBuilder: Retrofit.Builder,
    okHttpClient: OkHttpClient,
    interceptors: Array<Interceptor>,
    environment: AppEnvironment
): Retrofit {
    return createPayRetrofit(
        retrofitBuilder = baseRetrofitBuilder,
        serviceBaseUrl = environment.paymentsBaseUrl,
        okHttpClient = okHttpClient,
        interceptors = *interceptors
    )
}

/**
 * Builds the interceptor array in a fixed order: auth first, refresh second.
 */
private fun getWalletRetrofit(
    baseRetrofitBuilder: Retrofit.Builder,
    okHttpClient: OkHttpClient,
    authInterceptor: Interceptor,
    refreshTokenInterceptor: Interceptor,
    environment: AppEnvironment
): Retrofit {
    return createPayRetrofit(
        retrofitBuilder = baseRetrofitBuilder,
        serviceBaseUrl = environment.walletUrl,
        okHttpClient = okHttpClient,
        interceptors = *arrayOf(authInterceptor, refreshTokenInterceptor)
    )
}

private fun getConsumerRetrofit(
    baseRetrofitBuilder: Retrofit.Builder,
    okHttpClient: OkHttpClient,
    interceptors: Array<Interceptor>,
    environment: AppEnvironment
): Retrofit {
    return createPayRetrofit(
        retrofitBuilder = baseRetrofitBuilder,
        serviceBaseUrl = environment.consumerEdgeUrl,
        okHttpClient = okHttpClient,
        interceptors = *interceptors
    )
}

private fun getCoreRetrofit(
    baseRetrofitBuilder: Retrofit.Builder,
    okHttpClient: OkHttpClient,
    interceptors: Array<Interceptor>,
    environment: AppEnvironment
): Retrofit {
    return createPayRetrofit(
        retrofitBuilder = baseRetrofitBuilder,
        serviceBaseUrl = environment.coreUrl,
        okHttpClient = okHttpClient,
        interceptors = *interceptors
    )
}

/**
 * Same shape as getWalletRetrofit, differing only in the base URL taken from the environment.
 */
private fun getCaptainEdgeRetrofit(
    baseRetrofitBuilder: Retrofit.Builder,
    okHttpClient: OkHttpClient,
    authInterceptor: Interceptor,
    refreshTokenInterceptor: Interceptor,
    environment: AppEnvironment
): Retrofit {
    return createPayRetrofit(
        retrofitBuilder = baseRetrofitBuilder,
        serviceBaseUrl = environment.captainEdgeUrl,
        okHttpClient = okHttpClient,
        interceptors = *arrayOf(authInterceptor, refreshTokenInterceptor)
    )
}

/**
 * Wraps the single interceptor in an array so it can be spread into the vararg.
 */
private fun getP2PRetrofit(
    baseRetrofitBuilder: Retrofit.Builder,
    okHttpClient: OkHttpClient,
    authInterceptor: Interceptor,
    environment: AppEnvironment
): Retrofit {
    return createPayRetrofit(
        retrofitBuilder = baseRetrofitBuilder,
        serviceBaseUrl = environment.superAppGatewayUrl,
        okHttpClient = okHttpClient,
        interceptors = *arrayOf(authInterceptor)
    )
}
/**
 * Retrofit.create returns a proxy whose methods issue HTTP calls against the base URL and
 * interceptors of the Retrofit passed in.
 */
private fun createPaymentsGateway(paymentsRetrofit: Retrofit): PaymentsGateway {
    return paymentsRetrofit.create(PaymentsGateway::class.java)
}

private fun createConsumerGateway(consumerRetrofit: Retrofit): ConsumerGateway {
    return consumerRetrofit.create(ConsumerGateway::class.java)
}

private fun createWalletGateway(walletRetrofit: Retrofit): WalletGateway {
    return walletRetrofit.create(WalletGateway::class.java)
}

private fun createWalletBalanceGateway(coreRetrofit: Retrofit): WalletBalanceGateway {
    return coreRetrofit.create(WalletBalanceGateway::class.java)
}
/**
 * BigDecimalAdapter is the only custom adapter added; other types rely on Moshi's built-in
 * adapters.
 */
private fun getMoshi(): Moshi {
    return Moshi.Builder()
        .add(BigDecimalAdapter)
        .build()
}

/**
 * Public, unlike the other helpers here; it delegates to the AuthenticationProvider, which decides
 * which interceptor is returned.
 */
fun getRefreshTokenInterceptor(authenticationProvider: AuthenticationProvider): Interceptor {
    return authenticationProvider.getRefreshTokenInterceptor()
}

// With IDP enforced, the IDP token interceptor is paired with the refresh token interceptor.
private fun getLegacyInterceptors(
    configurationProvider: ConfigurationProvider,
    authenticationProvider: AuthenticationProvider,
    legacyInterceptor: Interceptor,
    idpInterceptor: Interceptor
): Array<Interceptor> {
    // For example, enforceIDP() true yields [idpInterceptor, refresh interceptor], two entries;
    // any other value yields [legacyInterceptor] alone. The legacy and IDP interceptors are never
    // sent together.
    return when (configurationProvider.enforceIDP()) {
        true -> {
            arrayOf(idpInterceptor, authenticationProvider.getRefreshTokenInterceptor())
        }
        else -> {
            arrayOf(legacyInterceptor)
        }
    }
}
