/*
 * Maps a raw response body to T and receives an asynchronous call's outcome.
 */
package pbsc.bikes.calvator

import com.google.gson.Gson

interface CalvatorApiResponseMappableCallback<T> {
  fun unserialize(gson: Gson, json: String?): T

  fun onResponse(data: T)

  fun onFailure(e: Throwable)
}
