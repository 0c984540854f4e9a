/*
 * Runs the pay network helpers against one MockWebServer, which is shut down after each test.
 * Clients come from createHttpClient, with and without a certificate pinner. A Retrofit wallet
 * service comes from createPayRetrofit and is called through ApiCaller, which must turn a 200 into
 * ApiSuccess and a JSON 500 into ApiFailure. A last test wraps a plain socket with
 * TLSSocketFactory and checks only its enabled protocols.
 */
package com.calvator.network

import com.calvator.network.base.ApiCaller
import com.calvator.network.base.ApiResult
import com.calvator.network.base.DefaultErrorParser
import com.calvator.network.base.PayErrorModelConverter
import com.calvator.network.base.TLSSocketFactory
import com.calvator.network.responsedtos.ServerException
import com.squareup.moshi.Moshi
import java.net.Socket
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLSocket
import kotlinx.coroutines.runBlocking
import okhttp3.CertificatePinner
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Response
import retrofit2.http.GET

/** createHttpClient, createPayRetrofit and ApiCaller as the pay code uses them, and TLSSocketFactory. */
@RunWith(RobolectricTestRunner::class)
class NetworkHelpersTest {
    private val server = MockWebServer()

    interface Wallet {
        @GET("balance")
        suspend fun balance(): Response<Map<String, Any>>
    }

    /**
     * Built lazily, so the server address is read only in tests that use the wallet. The extra
     * interceptor adds X-Version: 2 to every call, which the success test reads back.
     */
    private val wallet by lazy {
        val version = Interceptor { it.proceed(it.request().newBuilder().header("X-Version", "2").build()) }
        // The base URL ends in /wallet/, so the relative path balance resolves to /wallet/balance.
        createPayRetrofit(
            retrofitBuilder = createBaseRetrofitBuilder(Moshi.Builder().build()),
            serviceBaseUrl = server.url("/wallet/").toString(),
            okHttpClient = createHttpClient(),
            interceptors = *arrayOf(version)
        ).create(Wallet::class.java)
    }
    private val apiCaller = ApiCaller(DefaultErrorParser(PayErrorModelConverter()))

    @After
    fun stop() = server.shutdown()

    @Test
    fun createHttpClientWorksWithoutAPinner() {
        server.enqueue(MockResponse().setBody("up"))
        assertEquals("up", createHttpClient().newCall(Request.Builder().url(server.url("/")).build()).execute().body()!!.string())
    }

    @Test
    fun createHttpClientRefusesAServerWhoseCertificateMissesThePin() {
        // A self-signed certificate for the server's host, trusted by the client, so the handshake
        // succeeds and only the pin check can fail.
        val certificate = HeldCertificate.Builder().addSubjectAlternativeName(server.hostName).build()
        val tls = HandshakeCertificates.Builder().heldCertificate(certificate).addTrustedCertificate(certificate.certificate()).build()
        server.useHttps(tls.sslSocketFactory(), false)
        server.enqueue(MockResponse())
        // The pinned hash is fixed, while the certificate is generated anew on each run, so the
        // pin is missed.
        val pinner = CertificatePinner.Builder().add(server.hostName, "sha256/KwccWaCgrnaw6tsrrSO61FgLacNgG2MMLq8GE6+oP5I=").build()
        // The rebuilt client keeps createHttpClient's pinner but trusts the test certificate.
        val client = createHttpClient(pinner).newBuilder().sslSocketFactory(tls.sslSocketFactory(), tls.trustManager()).build()
        val error = assertThrows(SSLPeerUnverifiedException::class.java) {
            client.newCall(Request.Builder().url(server.url("/")).build()).execute()
        }
        assertTrue(error.message!!.startsWith("Certificate pinning failure!"))
    }

    @Test
    fun apiCallerGivesTheBodyOfA200ThroughThePayRetrofit() {
        server.enqueue(MockResponse().setBody("""{"amount":12.5}"""))
        val result = runBlocking { apiCaller.call { wallet.balance() } }
        // Moshi reads untyped JSON numbers as Double, so the map holds 12.5 as a Double.
        assertEquals(ApiResult.ApiSuccess(mapOf("amount" to 12.5)), result)
        val request = server.takeRequest()
        assertEquals("/wallet/balance", request.path)
        assertEquals("2", request.getHeader("X-Version"))
    }

    @Test
    fun apiCallerTurnsA500WithAJsonErrorIntoAServerException() {
        server.enqueue(MockResponse().setResponseCode(500).setHeader("Content-Type", "application/json")
            .setBody("""{"code":"WO-2500","errorCode":"E-7"}"""))
        // The cast fails the test if ApiCaller returns anything but ApiFailure. The body's code
        // and errorCode must arrive on the ServerException's error.
        val failure = runBlocking { apiCaller.call { wallet.balance() } } as ApiResult.ApiFailure
        val error = (failure.throwable as ServerException).error
        assertEquals("WO-2500" to "E-7", error.code to error.errorCode)
    }

    @Test
    fun tlsSocketFactoryEnablesTls12OnItsSockets() {
        // The raw socket below connects directly, so the server is started by hand.
        server.start()
        val plain = Socket(server.hostName, server.port)
        // Wraps the already connected socket; the last argument makes closing the wrapper close
        // the plain socket too. Only the enabled protocol list is read, so no data is exchanged.
        val socket = TLSSocketFactory().createSocket(plain, server.hostName, server.port, true) as SSLSocket
        socket.use { assertTrue(it.enabledProtocols.contains("TLSv1.2")) }
    }
}
