/*
 * Adds the shared request headers used by both token interceptors to an OkHttp request builder.
 * Optional values are skipped when empty, while the user id is always added. Caller-supplied extra
 * headers follow, then JSON Content-Type and Accept.
 */
package com.calvator.pay.core.network

import okhttp3.Request

internal fun getBuilder(
    builder: Request.Builder,
    token: String,
    providerAccessKey: String,
    language: String,
    userAgent: String,
    userId: String,
    location: String,
    extraHeaders: Map<String, String>
): Request.Builder {
    var built = builder
    // header() replaces any Authorization already on the request. The other calls use addHeader
    // and append, so existing headers with those names stay alongside the new ones.
    if (token.isNotEmpty()) built = built.header(KEY_X_AUTH_HEADER, token)
    if (providerAccessKey.isNotEmpty()) built = built.addHeader(PROVIDER_ACCESS_KEY, providerAccessKey)
    if (language.isNotEmpty()) built = built.addHeader(LANGUAGE_HEADER, language)
    if (userAgent.isNotEmpty()) built = built.addHeader(USER_AGENT, userAgent)
    if (location.isNotEmpty()) built = built.addHeader(KEY_LOCATION_HEADER, location)
    // Added even when userId is empty.
    built =  built.addHeader(KEY_SIGNED_IN_USER_ID, userId)
    extraHeaders.forEach { (key, value) ->  built = built.addHeader(key, value) }
        return built.addHeader(CONTENT_TYPE, CONTENT_TYPE_VALUE)
            .addHeader(ACCEPT, CONTENT_TYPE_VALUE)
}

private const val KEY_X_AUTH_HEADER = "Authorization"
private const val KEY_SIGNED_IN_USER_ID = "signedInUserId"
private const val PROVIDER_ACCESS_KEY = "Provider-Access-Key"
private const val LANGUAGE_HEADER = "Accept-Language"
private const val USER_AGENT = "User-Agent"
private const val KEY_LOCATION_HEADER = "x-calvator-position"
private const val CONTENT_TYPE = "Content-Type"
private const val ACCEPT = "Accept"
private const val CONTENT_TYPE_VALUE = "application/json"
