/*
 * Contract for reading a PayError out of a failed Retrofit response.
 */
package com.calvator.network.base

import com.calvator.network.responsedtos.PayError
import retrofit2.Response

interface ErrorModelConverter {
  fun convertToErrorModel(response: Response<*>) : PayError
}
