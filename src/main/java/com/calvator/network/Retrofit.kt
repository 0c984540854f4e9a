/*
 * Builds OkHttp clients and Retrofit instances. createHttpClient sets body logging, 30 s connect
 * and 90 s read timeouts, and optional certificate pinning, and below Lollipop it tries a
 * TLSSocketFactory. createPayRetrofit copies a given client, appends extra interceptors, reverses
 * the whole interceptor list, and binds that client and a base URL onto a Retrofit.Builder, such
 * as one from createBaseRetrofitBuilder with its Moshi converter.
 */
package com.calvator.network

import android.os.Build
import com.calvator.network.base.TLSSocketFactory
import com.squareup.moshi.Moshi
import java.util.concurrent.TimeUnit
import okhttp3.CertificatePinner
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

private const val CONNECT_TIMEOUT = 30
private const val READ_TIMEOUT = 90

fun createHttpClient(certificatePinner: CertificatePinner? = null): OkHttpClient {
    val logInterceptor = HttpLoggingInterceptor().apply {
        // BODY logs full request and response bodies, including headers.
        level = HttpLoggingInterceptor.Level.BODY
    }
    val builder = OkHttpClient.Builder()
        .addInterceptor(logInterceptor)
        .connectTimeout(CONNECT_TIMEOUT.toLong(), TimeUnit.SECONDS)
        .readTimeout(READ_TIMEOUT.toLong(), TimeUnit.SECONDS)

    certificatePinner?.let { builder.certificatePinner(it) }
    trySettingSslFactory(builder)
    return builder.build()
}

fun Retrofit.Builder.createPayRetrofit(
    httpClient: OkHttpClient,
    baseUrl: String,
    vararg interceptor: Interceptor
): Retrofit {
    val client = httpClient.newBuilder().apply {
        for (i in interceptor) {
            addInterceptor(i)
        }
    }.build()

    // For example, a base client holding [log] plus (A, B) becomes [B, A, log], so B runs first
    // and logging sees the request after both have changed it.
    return client(client.reverseInterceptors()).baseUrl(baseUrl).build()
}

fun createPayRetrofit(
    retrofitBuilder: Retrofit.Builder,
    serviceBaseUrl: String,
    okHttpClient: OkHttpClient,
    vararg interceptors: Interceptor
): Retrofit = retrofitBuilder.createPayRetrofit(okHttpClient, serviceBaseUrl, *interceptors)

private fun trySettingSslFactory(builder: OkHttpClient.Builder) {
    try {
        /** API version <= 20 **/
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            val tlsSocketFactory = TLSSocketFactory()
            builder.sslSocketFactory(tlsSocketFactory)
        }
    } catch (exception: Exception) {
        // Keep the default socket factory if the TLS factory can't be set up.
    }
}

private fun OkHttpClient.reverseInterceptors(): OkHttpClient =
    this.newBuilder().apply {
        // Reverses the builder's own mutable interceptor list in place before building, so it
        // applies to the built client.
        interceptors().reverse()
    }.build()


fun createBaseRetrofitBuilder(moshi: Moshi): Retrofit.Builder =
    Retrofit.Builder().addConverterFactory(MoshiConverterFactory.create(moshi))
