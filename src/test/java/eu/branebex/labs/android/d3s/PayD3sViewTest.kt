/*
 * Drives PayD3sView by handing it HTML through processHtml, as if its WebView had loaded each page
 * at the given URL. Listener callbacks and analytics event names go into one list, so the
 * assertions check their order against each other. Each test starts the flow with authorize,
 * passing an MD (or null), a PaReq and TERM_URL, and then feeds pages.
 */
package eu.branebex.labs.android.d3s

import android.app.Application
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.calvator.pay.dependencies.AnalyticsProvider
import com.calvator.pay.dependencies.CalvatorPayEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PayD3sViewTest {
    private val seen = mutableListOf<String>()
    /**
     * The listener records each callback as text; page loading progress and page load errors are
     * left unrecorded.
     */
    private val view by lazy { PayD3sView(RuntimeEnvironment.getApplication()).apply {
        setAuthorizationListener(object : PayD3SSViewAuthorizationListener {
            override fun onAuthorizationStarted(d3sView: PayD3sView?) { seen += "started" }
            override fun onAuthorizationCompleted(md: String, paRes: String) { seen += "completed $md $paRes" }
            override fun onAuthorizationError() { seen += "error" }
            override fun onAuthorizationWebPageLoadingProgressChanged(progress: Int) {}
            override fun onAuthorizationWebPageLoadingError(errorCode: Int, description: String, failingUrl: String) {}
        })
    } }
    private val analytics = object : AnalyticsProvider {
        override fun logEvent(event: CalvatorPayEvent) { seen += event.name }
    }

    /**
     * Builds the page that completes the flow: a POST form aimed at TERM_URL, with each pair as a
     * hidden input.
     */
    private fun page(vararg inputs: Pair<String, String>) = "<html><body><form action=\"$TERM_URL\" method=\"POST\">" +
        inputs.joinToString("") { "<input type=\"hidden\" name=\"${it.first}\" value=\"${it.second}\">" } + "</form></body></html>"

    /**
     * Idling runs whatever the view posted to the main looper before the next page or assertion.
     */
    private fun load(html: String, url: String) {
        view.processHtml(html, url)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun issuerPagesWaitAndTheTermUrlFormCompletesOnce() {
        // No MD is given up front, so the expected events include 3ds_card_empty_md.
        view.authorize("https://acs.example/pareq", null, "PAREQ", TERM_URL, analytics)
        load("<html><body><form action=\"https://acs.example/answer\"><input name=\"code\"></form></body></html>", "https://acs.example/pareq")
        // The completion form is loaded from the issuer's URL here, and only one completion is
        // expected, so only the load at TERM_URL completes.
        load(page("PaRes" to "PARES-1", "MD" to "MD-1"), "https://acs.example/answer")
        load(page("PaRes" to "PARES-1", "MD" to "MD-1"), TERM_URL)

        // The MD and PaRes reported come from the form's hidden inputs.
        assertEquals(listOf("open_screen", "3ds_card_empty_md", "started", "completed MD-1 PARES-1"), seen)
    }

    @Test
    fun aFormWithoutPaResIsAnError() {
        view.authorize("https://acs.example/pareq", "MD-1", "PAREQ", TERM_URL, analytics)
        load(page("MD" to "MD-1"), TERM_URL)

        // A TERM_URL form without PaRes logs 3ds_card_empty_pares before the error callback.
        assertEquals(listOf("open_screen", "started", "3ds_card_empty_pares", "error"), seen)
    }

    @Test
    fun reachingTheTermUrlWithoutTheFormIsAnError() {
        view.authorize("https://acs.example/pareq", "MD-1", "PAREQ", TERM_URL, analytics)
        load("<html><body>Bad request</body></html>", TERM_URL)

        // A page at TERM_URL with no form at all logs 3ds_card_empty_data before the error
        // callback.
        assertEquals(listOf("open_screen", "started", "3ds_card_empty_data", "error"), seen)
    }

    companion object {
        const val TERM_URL = "https://edge.example/v1/redirect/3ds/echo"
    }
}
