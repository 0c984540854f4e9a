package com.calvator.sdk.auth

/**
 * Why a login failed. The OAuth error codes a redirect can carry (`error=access_denied`, ...) are the
 * lowercased names of the constants after UNKNOWN.
 */
enum class AuthenticationError {
    CANCELLED,
    NO_CALVATOR_APP_OR_BROWSER_INSTALLED,
    EMPTY_CODE,
    EMPTY_STATE,
    STATES_DONT_MATCH,
    TOKEN_EXCHANGE_ERROR,
    TOKEN_VERIFICATION_ERROR,
    UNKNOWN,
    INVALID_REQUEST,
    UNAUTHORIZED_CLIENT,
    ACCESS_DENIED,
    UNSUPPORTED_RESPONSE_TYPE,
    INVALID_SCOPE,
    SERVER_ERROR,
    TEMPORARILY_UNAVAILABLE
}
