package com.calvator.mock_interceptor

import com.squareup.moshi.JsonQualifier
import kotlin.annotation.AnnotationRetention

/**
 * Runtime retention lets Moshi find this qualifier on Request.body through reflection.
 */
@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class MockBody
