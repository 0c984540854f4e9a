/*
 * Parses the error body as JSON into a PayError using a new Moshi instance. A null result or any
 * exception gives PayError("-1", "-1").
 */
package com.calvator.network.base

import com.calvator.network.responsedtos.PayError
import com.squareup.moshi.Moshi
import retrofit2.Response

class PayErrorModelConverter : ErrorModelConverter {
  override fun convertToErrorModel(response: Response<*>): PayError {
    val moshi : Moshi = Moshi.Builder().build()
    return try {
      val jsonAdapter = moshi.adapter(PayError::class.java)
      jsonAdapter.fromJson(response.errorBody()?.source()) ?: PayError("-1", "-1")
    } catch (e: Exception) {
      PayError("-1", "-1")
    }
  }
}
