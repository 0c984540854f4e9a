/*
 * Throwable that carries the PayError parsed from a server error response.
 */
package com.calvator.network.responsedtos

data class ServerException(val error: PayError) : Throwable()
