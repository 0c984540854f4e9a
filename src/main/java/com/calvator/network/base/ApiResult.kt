/*
 * Sealed result of an API call, holding either a body or a parsed error.
 */
package com.calvator.network.base

sealed class ApiResult<T> {
    data class ApiSuccess<T>(val response: T) : ApiResult<T>()
    data class ApiFailure<T>(val throwable: Throwable) : ApiResult<T>()
}
