@file:JvmName("PostJsonToPylotInterceptorKt")

package com.calvator.mock_interceptor

/**
 * Receives every captured request and response as JSON; the system property
 * calvator.mockInterceptor.url points it elsewhere.
 */
val url: String get() = System.getProperty("calvator.mockInterceptor.url", "http://10.0.2.2:5858/postman-dump")
