package com.calvator.sdk.auth

import com.calvator.sdk.auth.token.AuthInterceptor
import com.calvator.sdk.auth.token.TokenRefresherAuthenticator
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory

internal object CalvatorAPIUtils {

    @JvmStatic
    fun createOkHttpClient(authStateStorage: AuthStateStorage, log: Boolean = false): OkHttpClient {
        return OkHttpClient.Builder().apply {

            // OkHttp calls the authenticator only on 401 responses. The interceptor runs on every
            // request.
            authenticator(TokenRefresherAuthenticator(authStateStorage))
            addInterceptor(AuthInterceptor(authStateStorage))

            // Logging is added after AuthInterceptor, so it logs the request as AuthInterceptor
            // changed it. BODY level logs headers and full bodies.
            if (log) {
                val loggingInterceptor = HttpLoggingInterceptor()
                loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
                addInterceptor(loggingInterceptor)
            }

        }.build()
    }

    @JvmStatic
    fun createRetrofit(okHttpClient: OkHttpClient, baseUrl: String): Retrofit {
        val objectMapper = ObjectMapper()
        // Unknown JSON fields are ignored, so extra response fields do not fail parsing.
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)

        return Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(JacksonConverterFactory.create(objectMapper))
                .client(okHttpClient)
                .build()
    }

    /**
     * Create a new instance of the CPS Service, the API wrapper
     * @param [clazz] the Class type of the CPS Service
     * @param [authStateStorage] the source of the access token used to perform the http requests
     * @param [log] flag that controls whether the network requests should be logged
     * @return the generated service
     */
    @JvmStatic
    fun <T> createCpsService(clazz: Class<T>, authStateStorage: AuthStateStorage, log: Boolean = false): T? {
        val configuration = authStateStorage.getConfiguration()
        // This returns null while no configuration is stored or it has no CPS host.
        val cpsHost = configuration?.environment?.cpsHost ?: return null

        // The stored host has no scheme, so HTTPS is prepended to form the base URL.
        val url = Constants.HTTPS + cpsHost
        // Each call builds a new OkHttp client and a new Retrofit instance.
        return createRetrofit(createOkHttpClient(authStateStorage, log), url).create(clazz)
    }

    /**
     * Create a new instance of the Auth Service
     * @param [clazz] the Class type of the Auth Service
     * @param [authStateStorage] the source of the access token used to perform the http requests
     * @param [log] flag that controls whether the network requests should be logged
     * @return the generated service
     */
    @JvmStatic
    fun <T> createAuthService(clazz: Class<T>, authStateStorage: AuthStateStorage, log: Boolean = false): T? {
        val configuration = authStateStorage.getConfiguration()
        // This returns null while no configuration is stored or it has no auth host.
        val authHost = configuration?.environment?.authHost ?: return null

        val url = Constants.HTTPS + authHost
        return createRetrofit(createOkHttpClient(authStateStorage, log), url).create(clazz)
    }

}
