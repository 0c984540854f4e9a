package com.calvator.sdk.auth

/**
 * Immutable helper class which holds information about the current auth state.
 *
 * @property accessToken the access token for the current auth state
 * @property refreshToken the refresh token for the current auth state
 * @property idToken the ID token for the current auth state
 * @property scopes the list of scopes for this authorization
 * @property tokenType the token type
 * @property expiresAt the expiration time of the access token
 *
 */
@Suppress("unused", "MemberVisibilityCanBePrivate")
data class AuthState(
      val accessToken: String,
      val refreshToken: String?,
      val idToken: String?,
      val scopes: Set<String>,
      val tokenType: String,
      val expiresAt: Long
)
