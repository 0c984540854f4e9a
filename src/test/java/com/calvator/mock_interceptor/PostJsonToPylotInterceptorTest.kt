/*
 * Tests an OkHttp interceptor that copies each call and its reply as JSON to a second server. Two
 * MockWebServers play the API and the dump receiver. The property is set before each test and
 * cleared afterwards, and both servers are then shut down so tests do not share state. One test
 * reads back the posted spec field by field. The other checks that a HEAD call passes through
 * untouched.
 */
package com.calvator.mock_interceptor

import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

/** The dump goes to the address the calvator.mockInterceptor.url system property names (here a local server). */
class PostJsonToPylotInterceptorTest {
    private val api = MockWebServer()
    private val dump = MockWebServer()
    private val client = OkHttpClient.Builder().addInterceptor(PostJsonToPylotInterceptor()).build()

    @Before
    fun pointTheDumpAtALocalServer() {
        System.setProperty("calvator.mockInterceptor.url", dump.url("/postman-dump").toString())
    }

    @After
    fun stop() {
        System.clearProperty("calvator.mockInterceptor.url")
        api.shutdown()
        dump.shutdown()
    }

    @Test
    fun eachCallIsPostedWithItsResponseAndTheCallerStillReadsTheBody() {
        api.enqueue(MockResponse().setResponseCode(201).setHeader("X-Ride", "7").setBody("""{"ride":7}"""))
        dump.enqueue(MockResponse())
        val body = RequestBody.create(MediaType.parse("application/json"), """{"a":1}""")
        val request = Request.Builder().url("http://cps.prod.example:${api.port}/v1/rides").header("X-Trace", "t1").post(body).build()

        // The dump holds this same body (checked below), so reading it here shows the
        // interceptor's read did not use it up for the caller.
        assertEquals("""{"ride":7}""", client.newCall(request).execute().body()!!.string())

        val posted = dump.takeRequest()
        assertEquals("POST /postman-dump HTTP/1.1", posted.requestLine)
        val spec = JSONObject(posted.body.readUtf8())
        val sent = spec.getJSONObject("request")
        // The expected path joins cps, the first label of the request host, with the URL path
        // /v1/rides.
        assertEquals("cps/v1/rides", sent.getString("path"))
        assertEquals("POST", sent.getString("method"))
        // Header names in the dump are lower case, so X-Trace is looked up as x-trace.
        assertEquals("t1", sent.getJSONObject("headers").getString("x-trace"))
        assertEquals("""{"a":1}""", sent.getString("body"))
        val answered = spec.getJSONObject("response")
        assertEquals(201, answered.getInt("code"))
        assertEquals("7", answered.getJSONObject("headers").getString("x-ride"))
        assertEquals("""{"ride":7}""", answered.getString("body"))
    }

    @Test
    fun aHeadRequestPassesThroughUndumped() {
        api.enqueue(MockResponse().setHeader("X-Ride", "7"))
        val response = client.newCall(Request.Builder().url(api.url("/v1/rides")).head().build()).execute()
        assertEquals("7", response.header("X-Ride"))
        // A request count of 0 means the dump server was never called for the HEAD request.
        assertEquals(0, dump.requestCount)
    }
}
