/*
 * Supplies the legacy and IDP tokens, a provider access key, an OkHttp refresh-token interceptor
 * and extra client headers.
 */
package com.calvator.pay.dependencies

import okhttp3.Interceptor

interface AuthenticationProvider {

    fun getLegacyToken(): String
    fun getIdpToken(): String
    fun getRefreshTokenInterceptor(): Interceptor
    fun getProviderAccessKey() : String
    /**
     * Adds no headers unless an implementer overrides it.
     */
    fun getClientHeaders() : Map<String,String> = emptyMap()
}
