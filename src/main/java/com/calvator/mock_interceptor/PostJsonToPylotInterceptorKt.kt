@file:JvmName("PostJsonToPylotInterceptorKt")

package com.calvator.mock_interceptor

/**
 * Receives every captured request and response as JSON.
 */
const val url: String = "http://10.0.2.2:5858/postman-dump"
