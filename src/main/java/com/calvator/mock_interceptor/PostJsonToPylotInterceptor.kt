/*
 * Passes each HTTP exchange through the chain and, once the response arrives, posts it as JSON to
 * the address in url, then returns the response unchanged. BundleRequestFactory converts the
 * exchange, Moshi serializes it, and a separate client sends it synchronously and logs full
 * bodies. Any failure while posting is logged and does not affect the returned response.
 */
package com.calvator.mock_interceptor

import com.squareup.moshi.Moshi
import java.util.logging.Logger
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.logging.HttpLoggingInterceptor
import okhttp3.mockwebserver.MockWebServer

class PostJsonToPylotInterceptor() : Interceptor {

    private val logger: Logger = Logger.getLogger(MockWebServer::class.java.name)

    private val MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8")

    private val httpLoggingInterceptor = HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY)

    private val httpClient = OkHttpClient.Builder()
        .addInterceptor(httpLoggingInterceptor)
        .build()

    override fun intercept(chain: Interceptor.Chain): okhttp3.Response {

        val originalRequest: okhttp3.Request = chain.request()
        val response = chain.proceed(originalRequest)
        // The post happens after proceed and before the return, so the caller waits for it to
        // finish.
        postSpecToPylot(originalRequest, response)
        return response

    }

    private fun postSpecToPylot(originalRequest: okhttp3.Request, response: okhttp3.Response) {
        try {
            val spec = BundleRequestFactory.createFromNetworkData(originalRequest, response)
            // A new Moshi instance and adapter are built for every exchange.
            val adapter = Moshi.Builder().build().adapter(BundleRequestResponse::class.java)
            val json = adapter.toJson(spec)
            val body = RequestBody.create(MEDIA_TYPE_JSON, json)
            val request = okhttp3.Request.Builder().url(url).post(body).build()
            // close releases the reply without reading its content.
            httpClient.newCall(request).execute().close()
        } catch (exception: Exception) {
            logger.info(exception.message)
        }
    }
}

/**
 * Receives every captured request and response as JSON; the system property
 * calvator.mockInterceptor.url points it elsewhere.
 */
val url: String get() = System.getProperty("calvator.mockInterceptor.url", "http://10.0.2.2:5858/postman-dump")
