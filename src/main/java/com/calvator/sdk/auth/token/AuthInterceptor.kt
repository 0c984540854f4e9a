/*
 * Adds the stored access token to outgoing OkHttp requests as a bearer Authorization header.
 * Before that, it refreshes the token synchronously through TokenRefresher when the token is close
 * to expiry or has no expiry. With no stored state, requests go through unchanged.
 */
package com.calvator.sdk.auth.token

import com.calvator.sdk.auth.AuthStateStorage
import com.calvator.sdk.auth.Constants
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class AuthInterceptor(
    private val authStateStorage: AuthStateStorage,
    private val tokenRefresher: TokenRefresher = TokenRefresher(authStateStorage)
) : Interceptor {

    companion object {

        private const val HEADER_ACCESS_TOKEN = "Authorization"
        private const val HEADER_BEARER_ACCESS_VALUE = "Bearer %s"

        /**
         * Any existing Authorization header is removed before the new one is added, so the request
         * carries one token; for example, the token "abc" gives "Bearer abc".
         */
        fun addTokenToRequest(request: Request, token: String): Request =
            request.newBuilder()
                .removeHeader(HEADER_ACCESS_TOKEN)
                .addHeader(HEADER_ACCESS_TOKEN, String.format(HEADER_BEARER_ACCESS_VALUE, token))
                .build()

    }

    override fun intercept(chain: Interceptor.Chain): Response {

        val authState = authStateStorage.getState() ?: return chain.proceed(chain.request())

        if (isAccessTokenOnTheVergeOfExpiryOrExpired() && authState.refreshToken != null) {
            //requires refresh
            tokenRefresher.refreshToken(authState.refreshToken)
        }

        //still can have null state (e.g. state was cleared during token refreshing)
        authStateStorage.getState()?.let {

            val request = chain.request()
            val newRequest = addTokenToRequest(request, it.accessToken)
            return chain.proceed(newRequest)
        } ?: return chain.proceed(chain.request())
    }

    private fun isAccessTokenOnTheVergeOfExpiryOrExpired(): Boolean {
        val expiresAt = authStateStorage.getState()?.expiresAt ?: return true //true - because we need to generate new access token
        // expiresAt is in milliseconds and the threshold is in seconds, hence the multiplication;
        // a token that expires sooner than the threshold from now counts as due for refresh.
        return expiresAt - System.currentTimeMillis() < Constants.TOKEN_REFRESH_THRESHOLD_SECONDS * 1000
    }

}
