/*
 * Checks how pay errors turn into messages. DefaultErrorParser with PayErrorModelConverter turns
 * an HTTP error with a JSON body into a ServerException that carries code and errorCode. Any other
 * error comes back as the same object. ErrorMapper maps codes to string resources and falls back
 * to the given default for unknown or null codes.
 */
package com.calvator.pay.core

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.calvator.network.base.DefaultErrorParser
import com.calvator.network.base.PayErrorModelConverter
import com.calvator.network.responsedtos.ServerException
import okhttp3.MediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.HttpException
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ErrorMappingTest {
    private val parser = DefaultErrorParser(PayErrorModelConverter())

    /**
     * Builds an HttpException from a real Retrofit error Response, so the parser sees the status,
     * content type and body as a non-2xx reply carries them.
     */
    private fun httpError(code: Int, contentType: String, body: String) = HttpException(Response.error<Any>(
        ResponseBody.create(MediaType.parse(contentType), body),
        okhttp3.Response.Builder().code(code).message("error").protocol(Protocol.HTTP_1_1)
            .request(Request.Builder().url("http://localhost/").build())
            .header("Content-Type", contentType).build()))

    @Test
    fun jsonErrorBodyBecomesServerExceptionWithItsCode() {
        val error = parser.parse(httpError(400, "application/json", """{"code":"WO-2500","errorCode":"balance"}"""))

        assertEquals("WO-2500", (error as ServerException).error.code)
        assertEquals("balance", error.error.errorCode)
    }

    @Test
    fun nonJsonErrorBodyIsLeftAsIs() {
        val http = httpError(500, "text/html", "<html>oops</html>")

        // assertSame: the very exception object comes back, not a wrapper.
        assertSame(http, parser.parse(http))
    }

    @Test
    fun errorMapperGivesSharedMessagesAndTheDefaultForUnknownCodes() {
        val context = RuntimeEnvironment.getApplication()
        val mapper = ErrorMapper()

        assertEquals("The payment was refused. Please use another card.",
            context.getString(mapper.getErrorCode("PS-17", R.string.error_text)))
        // PS-15 and PS-22 map to the same resource.
        assertEquals(mapper.getErrorCode("PS-15", 0), mapper.getErrorCode("PS-22", 0))
        // PS-46 has no entry, so the passed default comes back, and so does it for a null code.
        assertEquals(R.string.error_text, mapper.getErrorCode("PS-46", R.string.error_text))
        assertEquals(R.string.error_text, mapper.getErrorCode(null, R.string.error_text))
    }
}
