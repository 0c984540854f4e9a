/*
 * Holds endpoint paths, the HTTPS scheme prefix and the token refresh threshold.
 */
package com.calvator.sdk.auth

internal object Constants {
    const val ENDPOINT_AUTHORIZE = "authorize"
    const val ENDPOINT_JWK = "jwk"
    const val ENDPOINT_TOKEN = "token"

    const val HTTPS = "https://"

    const val TOKEN_REFRESH_THRESHOLD_SECONDS = 5
}
