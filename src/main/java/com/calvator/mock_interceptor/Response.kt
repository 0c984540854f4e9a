/*
 * Reply data whose defaults give an empty-bodied 200 with no headers and no delay.
 */
package com.calvator.mock_interceptor

data class Response(
    @MockBody val body: String = "",
    val code: Int = 200,
    val headers: Map<String, String> = emptyMap(),
    val delayInSeconds: Long = 0
)
