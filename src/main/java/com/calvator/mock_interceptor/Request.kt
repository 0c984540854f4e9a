/*
 * A captured request holding the body text, flattened headers, the method and a path prefixed with
 * the service label.
 */
package com.calvator.mock_interceptor

@Suppress("unused")
data class Request(
        @MockBody val body: String = "",
    var headers: Map<String,String> = emptyMap(),
    val method: RequestMethod? = null,
    var path: String)
