package com.calvator.pay.dependencies

import okhttp3.Interceptor

interface AuthenticationProvider {

    val legacyToken: String
    val idpToken: String
    val refreshTokenInterceptor: Interceptor?
    val providerAccessKey : String
    /**
     * Defaults to an empty map, so implementers may leave it out.
     */
    val clientHeaders : Map<String,String>
        get() = emptyMap()
}
