package com.calvator.sdk.auth.token

import com.calvator.sdk.auth.AuthStateStorage
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

internal class TokenRefresherAuthenticator(
    private val authStateStorage: AuthStateStorage
) : Authenticator {

    private val tokenRefresher: TokenRefresher = TokenRefresher(authStateStorage)

    /**
     * Returning null stops OkHttp from retrying: when there is no refresh token, or when the
     * refresh cleared the state or left the access token unchanged.
     */
    override fun authenticate(route: Route?, response: Response): Request? {

        val oldState = authStateStorage.getState()
        val refreshToken = oldState?.refreshToken ?: return null

        tokenRefresher.refreshToken(refreshToken)

        return authStateStorage.getState()?.takeIf { it.accessToken != oldState.accessToken }?.let {
            AuthInterceptor.addTokenToRequest(response.request(), it.accessToken)
        }
    }

}
