/*
 * Turns an OkHttp request and its response into a BundleRequestResponse made of plain strings and
 * maps, without consuming either body. The response body is decoded from a clone of its buffered
 * source, and the request body is written into a fresh buffer; both are read as UTF-8. Headers
 * that repeat a name are merged into one value joined by spaces. The request path is prefixed with
 * a service label chosen from the host.
 */
package com.calvator.mock_interceptor

import okhttp3.Headers
import okio.Buffer

class BundleRequestFactory {
    companion object {

        /**
         * The name is left empty.
         */
        fun createFromNetworkData(request: okhttp3.Request, response: okhttp3.Response): BundleRequestResponse {
            return BundleRequestResponse(
                request = createRequest(request),
                response = createResponse(response),
                name = ""
            )
        }


        private fun createResponse(response: okhttp3.Response): Response {
            val bodyString = response.body()?.let {
                it.source()?.let { source ->
                    source.request(Long.MAX_VALUE)
                    val bodyBuffered = source.buffer().clone()
                    return@let bodyBuffered.readString(Charsets.UTF_8) ?: ""
                } ?: ""
            } ?: ""
            return Response(
                    body = bodyString,
                    code = response.code(),
                    headers = createHeadersMap(response.headers())
                    )

        }

        private fun createRequest(request: okhttp3.Request): Request {
            // A request with no body gives an empty string.
            val bodyString = request.body()?.let {
                Buffer().let {
                    return@let it.apply {
                        request.body()?.writeTo(it)
                    }.readString(Charsets.UTF_8) ?: ""
                }
            } ?: ""
            val requestHost = request.url().host()
            // Checks run in order, so a host matching several substrings takes the first label;
            // unmatched hosts fall back to "calvator-core".
            val host = when {
                requestHost.contains("core") -> "calvator-core"
                requestHost.contains("cps") -> "cps"
                requestHost.contains("sagateway") -> "sagateway"
                requestHost.contains("consumer") -> "consumer-edge"
                requestHost.contains("track") -> "customer-track"
                requestHost.contains("google") -> "google-maps"
                requestHost.contains("qa-careempay-integration-telecom-processor") -> "pay-integration"
                requestHost.contains("qa-captain-edge") -> "captain-edge"
                else -> "calvator-core"
            }
            // Example: host "api-cps.example" with encoded path "/v1/pay" matches the "cps"
            // branch, giving "cps/v1/pay".
            val path = host + request.url().encodedPath()

            return Request(
                    method = RequestMethod.find(request.method()),
                    headers = createHeadersMap(request.headers()),
                    body = bodyString,
                    path = path)
        }

        private fun createHeadersMap(headers: Headers): Map<String, String> {
            val headersMap = mutableMapOf<String, String>()
            // Example: two values "a" and "b" under one header name become the single entry "a b".
            headers.toMultimap().forEach { (key, value) ->
                headersMap[key] = value.joinToString(" ")
            }
            return headersMap
        }
    }
}
