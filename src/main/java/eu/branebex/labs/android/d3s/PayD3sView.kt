/*
 * Drives a 3-D Secure check inside a WebView. authorize posts the form-encoded MD, PaReq and
 * TermUrl to the ACS address, and each page that then finishes loading is handed to processHtml
 * through the JavaScript bridge. processHtml runs its checks on the main thread and ends the flow
 * with either the MD and PaRes read from the TermUrl form or an error. The completed flag stops
 * later pages from reporting again. Loading progress and errors go straight to the authorization
 * listener, and analytics go to the ThreeDSEventListener that authorize creates.
 */
package eu.branebex.labs.android.d3s

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.calvator.pay.core.events.ThreeDSEventListener
import com.calvator.pay.core.events.ThreeDSEventListenerInterface
import com.calvator.pay.dependencies.AnalyticsProvider
import java.net.URLEncoder
import org.jsoup.Jsoup

/**
 * Runs a 3-D Secure authorization: posts PaReq, MD and TermUrl to the issuer (ACS), lets the user
 * answer the issuer's pages, and reads MD and PaRes from the form that posts back to TermUrl.
 */
@SuppressLint("SetJavaScriptEnabled")
class PayD3sView(context: Context) : WebView(context) {

    private val htmlParser = D3sHtmlParser()
    private var authorizationListener: PayD3SSViewAuthorizationListener? = null
    private var eventListener: ThreeDSEventListenerInterface? = null
    private var postbackUrl = ""
    /**
     * Set by the first outcome that processHtml reaches and cleared by authorize, so each
     * authorization reports at most one result.
     */
    private var completed = false

    init {
        settings.javaScriptEnabled = true
        // Only methods marked @JavascriptInterface, here processHtml, can be called from page
        // script as window.PayD3sView.
        addJavascriptInterface(this, JS_NAMESPACE)
        webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                // Hands each loaded page to processHtml.
                view.loadUrl("javascript:window.$JS_NAMESPACE.processHtml(document.documentElement.outerHTML, location.href);")
            }

            override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                // The event listener is null until authorize runs, so earlier errors reach only
                // the authorization listener.
                eventListener?.onReceiveWebViewError(errorCode)
                authorizationListener?.onAuthorizationWebPageLoadingError(errorCode, description, failingUrl)
            }
        }
        webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                authorizationListener?.onAuthorizationWebPageLoadingProgressChanged(newProgress)
            }
        }
    }

    fun setAuthorizationListener(listener: PayD3SSViewAuthorizationListener) {
        authorizationListener = listener
    }

    fun authorize(acsUrl: String, md: String?, paReq: String, postbackUrl: String, analyticsProvider: AnalyticsProvider) {
        this.postbackUrl = postbackUrl
        // Reset before the post, so a view reused for a second authorization can report again.
        completed = false
        val events = ThreeDSEventListener(analyticsProvider)
        eventListener = events
        events.openScreen(SCREEN_NAME)
        // A missing MD is recorded but does not stop the flow: it is sent as an empty value.
        if (md == null) {
            events.onEmptyMDFromBackend()
        }
        authorizationListener?.onAuthorizationStarted(this)
        // Each value is form-encoded, so a value "a b&c" goes out as a+b%26c.
        val body = "MD=${encode(md.orEmpty())}&PaReq=${encode(paReq)}&TermUrl=${encode(postbackUrl)}"
        postUrl(acsUrl, body.toByteArray())
    }

    /**
     * Called by the page script with the HTML and address of each page loaded. A page with the
     * form posting to TermUrl ends the authorization; reaching TermUrl without it is an error.
     */
    @JavascriptInterface
    fun processHtml(html: String, url: String) {
        // Bridge calls arrive off the UI thread. Posting to the main looper runs the checks and
        // listener calls one after another on the UI thread, so the completed flag is read and set
        // in order.
        Handler(Looper.getMainLooper()).post {
            if (completed) return@post
            if (htmlParser.isPostbackUrlAvailable(html, postbackUrl)) {
                val formData = htmlParser.parseHtml(html, postbackUrl)
                val form = Jsoup.parseBodyFragment(formData)
                val md = form.select("input[name=MD]").`val`()
                val paRes = form.select("input[name=PaRes]").`val`()
                // Set before any callback, so a page loaded in response to a callback cannot
                // report a second outcome.
                completed = true
                // A blank form also leaves PaRes empty, so the first two cases both reach
                // onAuthorizationError below. Only a non-empty PaRes leads to
                // onAuthorizationCompleted.
                when {
                    formData.isBlank() -> eventListener?.onEmptyDataFromBank()
                    paRes.isEmpty() -> eventListener?.onEmptyPaResFromBank()
                    else -> authorizationListener?.onAuthorizationCompleted(md, paRes)
                }
                if (paRes.isEmpty()) {
                    authorizationListener?.onAuthorizationError()
                }
            } else if (url.startsWith(postbackUrl)) {
                completed = true
                eventListener?.onEmptyDataFromBank()
                authorizationListener?.onAuthorizationError()
            }
        }
    }

    private fun encode(value: String) = URLEncoder.encode(value, "UTF-8")

    companion object {
        const val SCREEN_NAME = "3ds_verification"
        private const val JS_NAMESPACE = "PayD3sView"
    }
}
