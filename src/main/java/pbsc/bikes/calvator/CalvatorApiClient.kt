/*
 * Builds OkHttp calls to the auth or CPS host of the provider's environment and hands the body
 * string to a callback that maps it into a typed result. fetch builds a client from the provider's
 * auth storage and a request from the path and domain. It then runs the call asynchronously
 * through execute.
 */
package pbsc.bikes.calvator

import com.calvator.sdk.auth.CalvatorAPIUtils
import com.calvator.sdk.auth.Environment
import com.google.gson.Gson
import com.google.gson.JsonParseException
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class CalvatorApiClient(private val authProvider: CalvatorAuthProvider) {

  fun isLoggedIn(): Boolean = authProvider.isLoggedIn()

  fun <T> fetch(path: String, domain: CalvatorApiDomain? = CalvatorApiDomain.AUTH, callback: CalvatorApiResponseMappableCallback<T>) {
    execute(
      createOkHttpClient(authProvider).newCall(createRequestBuilder(authProvider, path, domain).build()),
      callback
    )
  }

  companion object Utils {
    /**
     * With asyncExec false, the call blocks the caller and returns the mapped value, and any
     * exception becomes null. Otherwise the call is enqueued and null is returned at once, with
     * results arriving on OkHttp's callback thread.
     */
    fun <T> execute(call: Call, callback: CalvatorApiResponseMappableCallback<T>, asyncExec: Boolean = true): T? {
      if (!asyncExec) {
        return try {
          callback.unserialize(Gson(), call.execute().body()?.string())
        } catch (ex: Exception) {
          null
        }
      }

      call.enqueue(object : Callback {
        override fun onFailure(call: Call, e: IOException) {
          callback.onFailure(e)
        }

        override fun onResponse(call: Call, response: Response) {
          try {
            callback.onResponse(callback.unserialize(Gson(), response.body()?.string()))
          } catch (e: JsonParseException) {
            callback.onFailure(e)
          }
        }
      })

      return null
    }

    fun createOkHttpClient(authProvider: CalvatorAuthProvider): OkHttpClient {
      val isNonProd = authProvider.environment != Environment.PROD
      val authStorage = authProvider.authStorage

      return CalvatorAPIUtils.createOkHttpClient(authStorage, isNonProd)
    }

    fun createRequestBuilder(
      authProvider: CalvatorAuthProvider,
      path: String,
      domain: CalvatorApiDomain? = CalvatorApiDomain.AUTH
    ): Request.Builder {
      // getEnvironment falls back to PROD when the stored configuration is absent.
      val environment = authProvider.environment

      return Request.Builder().apply {
        when (domain) {
          CalvatorApiDomain.AUTH -> url("https://${environment.authHost}${path}")
          else -> url("https://${environment.cpsHost}${path}")
        }
      }
    }
  }
}
