/*
 * Holds a numeric result with an optional code, state and error.
 */
package com.calvator.sdk.auth

data class CodeResult(val result: Int, val code: String?, val state: String?, val error: String?)
