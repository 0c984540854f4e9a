/*
 * Screen operations the presenter drives: the loader, CVV and expiry hints, success and failure
 * states, a WebView for the 3-D Secure challenge, and finishing with the added Card.
 */
package com.calvator.pay.addcard.addcard.home.contracts

import com.calvator.pay.addcard.addcard.home.models.Card
import com.calvator.pay.core.api.responsedtos.ThreeDsAuthRequest
import com.calvator.pay.core.base.BaseView

interface AddCardView: BaseView {
    fun showLoader()
    fun hideLoader()
    fun showSuccessScreen()
    fun showRequestFailedError()
    fun endWithResult(card: Card)
    fun showCvvHint()
    fun showExpiryHint()
    fun openWebView(threeDsAuthRequest: ThreeDsAuthRequest, transactionReference: String)
    fun hideWebViewLoading()
    fun showMainView()
}
