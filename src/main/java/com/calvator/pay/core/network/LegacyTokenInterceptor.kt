/*
 * OkHttp interceptor like IdpTokenInterceptor, but it picks the credential on each request: the
 * IdP bearer token when enforceIDP() is true, otherwise the legacy token as given. The remaining
 * headers come from the same providers and are applied through getBuilder.
 */
package com.calvator.pay.core.network

import com.calvator.pay.dependencies.AuthenticationProvider
import com.calvator.pay.dependencies.ConfigurationProvider
import com.calvator.pay.dependencies.UserInfoProvider

import okhttp3.Interceptor
import okhttp3.Response

class LegacyTokenInterceptor(
    private val authenticationProvider: AuthenticationProvider,
    private val configurationProvider: ConfigurationProvider,
    private val userInfoProvider: UserInfoProvider
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        // The legacy token gets no Bearer prefix. If it is empty, getBuilder leaves Authorization
        // off, keeping any value the request already had.
        val token = if (configurationProvider.enforceIDP()) "Bearer ${authenticationProvider.getIdpToken()}"
        else authenticationProvider.getLegacyToken()

        val keyHeader = authenticationProvider.getProviderAccessKey()
        val headerLanguage = configurationProvider.getCurrentLocale().language
        val builder = original.newBuilder()
        val userAgent: String = configurationProvider.getUserAgent()
        val location = configurationProvider.getLocation()
        return chain.proceed(
            getBuilder(
                builder,
                token,
                keyHeader,
                headerLanguage,
                userAgent,
                userInfoProvider.getUserId(),
                location,
                authenticationProvider.getClientHeaders()
            ).build()
        )
    }
}
