/*
 * Moshi JSON qualifier, kept at runtime so Moshi can pick adapters by it.
 */
package com.calvator.mock_interceptor

import com.squareup.moshi.JsonQualifier

@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class MockBody
