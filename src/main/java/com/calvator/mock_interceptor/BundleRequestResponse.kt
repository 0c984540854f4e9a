/*
 * Pairs one captured request with its response under an optional name.
 */
package com.calvator.mock_interceptor

@Suppress("unused")
data class BundleRequestResponse(
    val name: String = "",
    val request: Request,
    val response: Response)
