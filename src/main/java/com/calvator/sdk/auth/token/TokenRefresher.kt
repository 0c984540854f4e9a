/*
 * Refreshes tokens synchronously with the refresh_token grant and writes the result to
 * AuthStateStorage. The Retrofit API is built lazily from the stored configuration, and until a
 * configuration exists, refreshToken returns without making a network call. A reply that lacks any
 * required field clears the stored state. A thrown error is only logged and leaves the state as it
 * was.
 */
package com.calvator.sdk.auth.token

import com.calvator.sdk.auth.AuthState
import com.calvator.sdk.auth.AuthStateStorage
import com.calvator.sdk.auth.Configuration
import com.calvator.sdk.auth.Constants
import com.calvator.sdk.auth.Scope
import com.calvator.sdk.auth.utils.Logger
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory

class TokenRefresher(
    private val authStateStorage: AuthStateStorage
) {

    companion object {
        private const val REFRESH_GRANT_TYPE = "refresh_token"
    }

    private var tokenApi: TokenAPI? = null
    private var configuration: Configuration? = null

    init {
        // The configuration may not be stored yet at construction time, so refreshToken tries the
        // setup again before each use.
        initApiIfNeeded()
    }

    fun refreshToken(refreshToken: String) {
        try {
            initApiIfNeeded()
            val api = tokenApi ?: return
            val config = configuration ?: return
            // An unsuccessful response has a null body, so the !! throws and the catch below logs
            // it while the old state stays in place.
            val tokenResponse = api.refresh(
                Constants.ENDPOINT_TOKEN,
                refreshToken,
                config.clientId,
                REFRESH_GRANT_TYPE
            )
                .execute()
                .body()!!

            if (tokenResponse.accessToken != null && tokenResponse.tokenType != null && tokenResponse.refreshToken != null
                && tokenResponse.expiresIn != null && tokenResponse.scope != null
            ) {
                // expiresIn is in seconds; for example, 3600 received at time t gives expiresAt =
                // t + 3,600,000 ms, which AuthInterceptor later compares with its threshold.
                authStateStorage.setState(AuthState(
                    tokenResponse.accessToken!!, tokenResponse.refreshToken!!, tokenResponse.idToken,
                    Scope.fromScopeString(tokenResponse.scope!!), tokenResponse.tokenType!!,
                    System.currentTimeMillis() + tokenResponse.expiresIn!! * 1000
                ))
            } else {
                Logger.e("Refresh error: empty token(s)")
                // With the state cleared, AuthInterceptor sends later requests without a token.
                authStateStorage.setState(null)
            }
        } catch (error: Throwable) {
            Logger.e("Token refresh failed", error)
        }
    }

    private fun initApiIfNeeded() {
        // Once built, the API and the configuration stay cached even if the stored configuration
        // changes later.
        if (tokenApi != null) return
        val config = authStateStorage.getConfiguration() ?: return
        configuration = config

        val mapper = ObjectMapper()
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)

        // headers only, so tokens in the bodies are not logged
        val okHttpClient = OkHttpClient.Builder()
            .addInterceptor(HttpLoggingInterceptor().also {
                it.level = HttpLoggingInterceptor.Level.HEADERS
            })
            .build()

        tokenApi = Retrofit.Builder()
            .baseUrl("https://" + config.environment.authHost)
            .addConverterFactory(JacksonConverterFactory.create(mapper))
            .client(okHttpClient)
            .build()
            .create(TokenAPI::class.java)
    }
}
