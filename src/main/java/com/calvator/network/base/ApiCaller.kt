/*
 * Runs a suspend Retrofit call and maps its outcome to a body or to an error produced by
 * ErrorParser. The callback overloads launch on the main dispatcher in GlobalScope and deliver
 * through ApiCallback. The suspend overload runs on the IO dispatcher and returns an ApiResult. A
 * non-2xx response is thrown as HttpException, so it goes through the same parser as network or
 * conversion errors.
 */
package com.calvator.network.base

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import retrofit2.Response

class ApiCaller(private val errorParser: ErrorParser) {

    @Deprecated("Moving away from callbacks", ReplaceWith("call(api)"))
    fun <T> call(api: suspend () -> Response<T>, responseCallback: ApiCallback<T>) {
        @Suppress("DEPRECATION")
        GlobalScope.launch(Dispatchers.Main) {
            try {
                val response = api()
                //TODO:: make this a sealed class. subclasses :Sucess and  Fail..
                if (response.isSuccessful) {
                    /**
                     * onSuccess is only called with a body; a missing body ends up in onFailure.
                     * */
                    responseCallback.onSuccess(response.body()!!)
                } else {
                    throw HttpException(response)
                }
            } catch (ex: Exception) {
                // This also catches exceptions thrown by onSuccess itself, which then reach
                // onFailure.
                responseCallback.onFailure(errorParser.parse(ex))
            }
        }

    }

    //Added extra so that people don't create the anonymous interface when just using methods.
    fun <T> call(
        api: suspend () -> Response<T>,
        onSuccess: (T) -> Unit
    ) {
        // Relies on ApiCallback's empty default onFailure, so any error is dropped without notice.
        call(api, object : ApiCallback<T> {
            override fun onSuccess(response: T) {
                onSuccess(response)
            }
        })

    }

    @Deprecated("Moving away from callbacks", ReplaceWith("call(api)"))
    fun <T> call(
        api: suspend () -> Response<T>,
        onSuccess: (T) -> Unit,
        onFailure: (Throwable) -> Unit
    ) {
        call(api, object : ApiCallback<T> {
            override fun onSuccess(response: T) {
                onSuccess(response)
            }

            override fun onFailure(error: Throwable) {
                onFailure(error)
            }
        })
    }


    /**
     * The call and the error parsing run on Dispatchers.IO, and the caller resumes with the
     * ApiResult.
     */
    suspend fun <T> call(api: suspend () -> Response<T>) = withContext(Dispatchers.IO) {
       return@withContext performCall(api)
    }

    internal suspend fun <T> performCall(api: suspend () -> Response<T>): ApiResult<T> {
        return try {
            val response = api()
            if (response.isSuccessful) {
                // A null body on a successful response throws NullPointerException, which the
                // catch turns into an ApiFailure.
                ApiResult.ApiSuccess(response = response.body()!!)
            } else {
                throw HttpException(response)
            }
        } catch (ex: Exception) {
            ApiResult.ApiFailure(throwable = errorParser.parse(ex))
        }
    }

}
