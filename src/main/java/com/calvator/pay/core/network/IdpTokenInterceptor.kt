/*
 * OkHttp interceptor that always authenticates with the IdP token. It gathers the token, access
 * key, locale language, user agent, user id, location and client headers from the providers, then
 * forwards the request with them through getBuilder.
 */
package com.calvator.pay.core.network

import com.calvator.pay.dependencies.AuthenticationProvider
import com.calvator.pay.dependencies.ConfigurationProvider
import com.calvator.pay.dependencies.UserInfoProvider

import okhttp3.Interceptor
import okhttp3.Response

class IdpTokenInterceptor(
    private val authenticationProvider: AuthenticationProvider,
    private val configurationProvider: ConfigurationProvider,
    private val userInfoProvider: UserInfoProvider
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()

            // Prefixed with "Bearer ", so this string is never empty and getBuilder always sets
            // Authorization, even if getIdpToken returns an empty string.
            val token = "Bearer ${authenticationProvider.getIdpToken()}"
            val keyHeader = authenticationProvider.getProviderAccessKey()
            val headerLanguage = configurationProvider.getCurrentLocale().language
            return chain.proceed(
                getBuilder(
                    builder,
                    token,
                    keyHeader,
                    headerLanguage,
                    configurationProvider.getUserAgent(),
                    userInfoProvider.getUserId(),
                    configurationProvider.getLocation(),
                    authenticationProvider.getClientHeaders()
                ).build()
            )
    }
}
