/*
 * Builds the HTTPS authorize URL from a Configuration, a state value and a PKCE pair, and produces
 * random state strings. generateRandomState returns URL-safe text, so its result can be passed
 * directly as buildAuthorizeUrl's state argument.
 */
package com.calvator.sdk.auth.utils

import android.net.Uri
import android.util.Base64
import com.calvator.sdk.auth.Configuration
import com.calvator.sdk.auth.Constants
import com.calvator.sdk.auth.Scope
import java.security.SecureRandom

object UriUtils {
    internal const val URI_QUERY_CODE = "code"
    internal const val URI_QUERY_STATE = "state"
    internal const val URI_QUERY_ERROR = "error"
    internal const val URI_QUERY_ERROR_DESC = "error_description"

    private const val HTTPS = "https"
    private const val PROMPT_LOGIN = "login"
    private const val STATE_ENTROPY_BYTES = 16
    private const val URI_QUERY_RESPONSE_TYPE = "response_type"
    private const val URI_QUERY_CLIENT_ID = "client_id"
    private const val URI_QUERY_REDIRECT_URI = "redirect_uri"
    private const val URI_QUERY_SCOPE = "scope"
    private const val URI_QUERY_CODE_CHALLENGE = "code_challenge"
    private const val URI_QUERY_CODE_CHALLENGE_METHOD = "code_challenge_method"
    private const val URI_QUERY_PROMPT = "prompt"
    private const val URI_QUERY_SIGNUP = "sign_up"
    private const val URI_QUERY_PHONE_NUMBER = "phone_number"
    private const val URI_QUERY_DEVICE_ID = "device_id"

    /**
     * The host comes from the configuration's environment. response_type is fixed to code, the
     * authorization-code flow that the PKCE challenge and method belong to.
     */
    fun buildAuthorizeUrl(
        configuration: Configuration,
        state: String,
        pkce: PKCE,
        isSignup: Boolean,
        phoneNumber: String?,
        deviceId: String?,
    ): Uri =
        Uri.Builder()
            .scheme(HTTPS)
            .authority(configuration.environment.authHost)
            .path(Constants.ENDPOINT_AUTHORIZE)
            .appendQueryParameter(URI_QUERY_CLIENT_ID, configuration.clientId)
            .appendQueryParameter(URI_QUERY_REDIRECT_URI, configuration.redirectUri)
            .appendQueryParameter(URI_QUERY_RESPONSE_TYPE, "code")
            .appendQueryParameter(URI_QUERY_SCOPE, Scope.toScopeString(configuration.scopes))
            .appendQueryParameter(URI_QUERY_STATE, state)
            .appendQueryParameter(URI_QUERY_CODE_CHALLENGE, pkce.codeChallenge)
            .appendQueryParameter(URI_QUERY_CODE_CHALLENGE_METHOD, pkce.codeChallengeMethod)
            .apply {
                // Sign-up always adds the login prompt; otherwise the prompt is added only when
                // forceLoginPrompt is set. For example, isSignup=false with forceLoginPrompt=true
                // gives prompt=login and no sign_up parameter.
                if (isSignup || configuration.forceLoginPrompt) {
                    appendQueryParameter(URI_QUERY_PROMPT, PROMPT_LOGIN)
                }

                if (isSignup) {
                    appendQueryParameter(URI_QUERY_SIGNUP, "true")
                }

                // A null phone number or device id leaves that parameter out of the URL entirely.
                if (phoneNumber != null) {
                    appendQueryParameter(URI_QUERY_PHONE_NUMBER, phoneNumber)
                }
                if (deviceId != null) {
                    appendQueryParameter(URI_QUERY_DEVICE_ID, deviceId)
                }
            }
            .build()

    /**
     * Sixteen SecureRandom bytes encode to 22 characters. Sixteen bytes fill six Base64 groups of
     * 4 characters, which is 24 characters; NO_PADDING drops the two '=' signs, and NO_WRAP drops
     * the trailing newline. URL_SAFE uses '-' and '_', so the result needs no escaping inside a
     * query parameter.
     */
    fun generateRandomState(): String {
        val buffer = ByteArray(STATE_ENTROPY_BYTES)
        val random = SecureRandom()
        random.nextBytes(buffer)
        return Base64.encodeToString(buffer, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
    }
}
