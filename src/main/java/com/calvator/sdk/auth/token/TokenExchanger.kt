/*
 * Exchanges an authorization code and an optional code verifier for tokens at the auth host's
 * token endpoint, sending the configured client id and redirect URI with the authorization_code
 * grant. Each call builds a fresh Retrofit client and enqueues the request asynchronously, so the
 * method returns before any result. Results come back only through onSuccess or onError, and any
 * failure or unusable reply goes to onError.
 */
package com.calvator.sdk.auth.token

import com.calvator.sdk.auth.Configuration
import com.calvator.sdk.auth.Constants
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory

class TokenExchanger {

    companion object {
        private const val GRANT_TYPE = "authorization_code"
    }

    fun performTokenExchange(
        configuration: Configuration,
        code: String,
        codeVerifier: String?,
        onSuccess: (TokenResponse) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        val api: TokenAPI = createAPI(configuration)
        api.performTokenExchange(Constants.ENDPOINT_TOKEN, configuration.clientId, code, codeVerifier, configuration.redirectUri, GRANT_TYPE)
            .enqueue(object : Callback<TokenResponse> {

                override fun onResponse(call: Call<TokenResponse>, response: Response<TokenResponse>) {
                    val body = response.body()
                    // A successful status with an empty body is reported as an error rather than a
                    // success.
                    if (response.isSuccessful && body != null) {
                        onSuccess(body)
                    } else {
                        // The error message joins the status code, the reason phrase and any error
                        // body text, which falls back to an empty string.
                        val bodyErrorInfo = response.errorBody()?.string() ?: ""
                        onError(
                            Exception("Error: ${response.code()} - ${response.message()}\n" +
                                    bodyErrorInfo)
                        )
                    }
                }

                override fun onFailure(call: Call<TokenResponse>, t: Throwable) {
                    onError(t)
                }
            })
    }

    private fun createAPI(configuration: Configuration): TokenAPI {
        val mapper = ObjectMapper()
        // Unknown JSON fields are ignored, so extra fields in the token reply do not make parsing
        // fail.
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)

        return Retrofit.Builder()
            .baseUrl("https://" + configuration.environment.authHost)
            .addConverterFactory(JacksonConverterFactory.create(mapper))
            .client(OkHttpClient.Builder().build())
            .build()
            .create(TokenAPI::class.java)
    }
}
