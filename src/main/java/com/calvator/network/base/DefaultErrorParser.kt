/*
 * Turns a Retrofit HttpException into a ServerException when its failed response has status 400,
 * 500, 501, 502 or 503, a non-null error body and a JSON content type. Any other throwable is
 * returned as is.
 */
package com.calvator.network.base

import com.calvator.network.responsedtos.ServerException
import okhttp3.Headers
import retrofit2.HttpException
import retrofit2.Response

class DefaultErrorParser(private val converter: ErrorModelConverter) : ErrorParser {
  private val SERVER_ERROR_CODES = intArrayOf(400,500, 501, 502, 503)

  override fun parse(e: Throwable): Throwable {
    var error = e
    if (e is HttpException) {
      val response: Response<*>? = e.response()
      if (response != null) {
        if (isServerError(response)) {
          // Falls back to the original exception if the conversion gives null, so a 503 JSON error
          // becomes a ServerException, while a 404 stays unchanged.
          error = e.response()?.let { converter.convertToErrorModel(it) }?.let {
            ServerException(
              it
            )
          } ?: e
        }
      }
    }
    return error
  }

  private fun isServerError(response: Response<*>) =
    !response.isSuccessful && isServerErrorCode(response.code()) && response.errorBody() != null && response.headers().isContentTypeJson()

  private fun isServerErrorCode(httpStatusCode: Int) =
    SERVER_ERROR_CODES.any({ it == httpStatusCode })

  /**
   * Matches a substring, so "application/json; charset=utf-8" counts as JSON.
   */
  private fun Headers.isContentTypeJson() =
    get("Content-Type") != null && get("Content-Type")!!.contains("application/json")
}
