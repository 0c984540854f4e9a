package com.calvator.sdk.auth

import java.io.Serializable

/**
 * Configuration class used for the authorization
 *
 * @property clientId the OAuth client ID
 * @property redirectUri the redirect URI
 * @property scopes the list of scopes carried in this authorization
 * @property environment the environment the authorization tokens are valid in
 * @property preferNative prefer the native calvator app authorization
 * @property forceLoginPrompt force the login prompt
 *
 */
@Suppress("unused", "MemberVisibilityCanBePrivate")
data class Configuration(
        val clientId: String,
        val redirectUri: String,
        val scopes: Set<String>,
        val environment: Environment = Environment.PROD,
        var preferNative: Boolean = false,
        var forceLoginPrompt: Boolean = false
) : Serializable
