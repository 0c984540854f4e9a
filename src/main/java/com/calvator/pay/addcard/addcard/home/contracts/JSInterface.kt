/*
 * Methods marked @JavascriptInterface, so page JavaScript in a WebView can call them once the
 * object is registered with addJavascriptInterface. The getters supply the wallet URL, token,
 * access key, callback URL, language and idempotency token, and the other methods let the page
 * drive the native UI.
 */
package com.calvator.pay.addcard.addcard.home.contracts

import android.webkit.JavascriptInterface

interface JSInterface {

    @JavascriptInterface
    fun getWalletUrl(): String

    @JavascriptInterface
    fun getToken(): String

    @JavascriptInterface
    fun getProviderAccessKey(): String

    @JavascriptInterface
    fun getCallbackUrl(): String?

    @JavascriptInterface
    fun getLanguage(): String?

    @JavascriptInterface
    fun getIdempotencyToken(): String?

    @JavascriptInterface
    fun onSubmitClicked()

    @JavascriptInterface
    fun showRequestFailedError()

    @JavascriptInterface
    fun showLoader()

    @JavascriptInterface
    fun hideLoader()

    @JavascriptInterface
    fun showCvvHint()

    @JavascriptInterface
    fun showExpiryHint()
}
