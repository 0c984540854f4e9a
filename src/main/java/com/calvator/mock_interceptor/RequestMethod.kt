/*
 * Parses HTTP method names case-insensitively; unknown names make valueOf throw
 * IllegalArgumentException.
 */
package com.calvator.mock_interceptor

enum class RequestMethod {
    GET, POST, PUT, PATCH, DELETE;

    companion object {
        fun find(method: String): RequestMethod {
            return RequestMethod.valueOf(method.toUpperCase())
        }
    }
}
