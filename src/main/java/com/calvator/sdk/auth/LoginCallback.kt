package com.calvator.sdk.auth

/**
 * Receives the outcome of [ILoginManager.login]: exactly one of the three calls per login.
 */
interface LoginCallback {
    fun onLoginSuccess(authState: AuthState)

    fun onLoginError(error: AuthenticationError)

    fun onLoginCancel()
}
