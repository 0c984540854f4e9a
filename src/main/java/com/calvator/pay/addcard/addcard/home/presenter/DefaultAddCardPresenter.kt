/*
 * Drives the add-card screen. It asks the interactor to load data, exposes the wallet URL, tokens,
 * locale and UI callbacks to a web page through JavascriptInterface methods, and relays interactor
 * outcomes to the view and the analytics listener. A submitted card's BIN and last four digits are
 * cached in onAddCardResult, and its id arrives through onCardAdded. These are combined into a
 * masked Card once onScreenResult receives REQUEST_SUCCESS. When 3-D Secure is required, the view
 * opens a verification screen whose result comes back through onScreenResult and is forwarded to
 * interactor.finishThreeDS.
 */
package com.calvator.pay.addcard.addcard.home.presenter

import android.app.Activity
import android.content.Intent
import android.webkit.JavascriptInterface

import com.calvator.pay.addcard.addcard.home.contracts.AddCardInteractor
import com.calvator.pay.addcard.addcard.home.contracts.AddCardInteractorOut
import com.calvator.pay.addcard.addcard.home.contracts.AddCardPresenter
import com.calvator.pay.addcard.addcard.home.contracts.AddCardView
import com.calvator.pay.addcard.addcard.home.models.Card
import com.calvator.pay.addcard.addcard.home.views.AddCardActivity
import com.calvator.pay.addcard.analytics.AddCardAnalyticsListener
import com.calvator.pay.core.api.responsedtos.ThreeDsAuthRequest
import com.calvator.pay.core.base.CoroutineScoped
import com.calvator.pay.core.environment.AppEnvironment
import com.calvator.pay.core.helpers.ThreeDsCallbackUrlProvider
import com.calvator.pay.core.models.ThreeDsVerification
import com.calvator.pay.core.views.ThreeDSVerificationActivity
import com.calvator.pay.dependencies.AuthenticationProvider
import com.calvator.pay.dependencies.ConfigurationProvider

import java.io.IOException
import java.util.UUID

class DefaultAddCardPresenter(
        private val eventsListener: AddCardAnalyticsListener,
        override val interactor: AddCardInteractor,
        private val configurationProvider: ConfigurationProvider,
        private val environment: AppEnvironment,
        private val authenticationProvider: AuthenticationProvider,
        private val threeDsCallbackUrlProvider: ThreeDsCallbackUrlProvider
) : AddCardPresenter, CoroutineScoped(), AddCardInteractorOut {
    /**
     * Declared lateinit, so any call on view before it is assigned throws.
     */
    override lateinit var view: AddCardView
    /**
     * Stays null until onWalletIdLoaded; getWalletUrl interpolates it as the text "null" before
     * then.
     */
    private var walletId: String? = null
    /**
     * Holds -1 until onCardAdded supplies the real id; exitCardScreenWithSuccess uses whatever
     * value is present.
     */
    private var cardId: Int = -1
    private var cardBin: String = ""
    private var last4Digits: String = ""

    override fun attachView(view: AddCardView) {
        super.attachView(view)
    }

    override fun init() {
        interactor.loadRequiredData()
        eventsListener.onAddCardScreen()
    }

    /**
     * Called from page JavaScript; the BIN and last four digits are cached for the masked number
     * before the interactor processes the payload.
     */
    @JavascriptInterface
    @Throws(IOException::class)
    override fun onAddCardResult(data: String, cardBin: String, last4Digits: String) {
        this.cardBin = cardBin
        this.last4Digits = last4Digits
        interactor.onAddCardResult(data)
    }

    override fun onThreeDSRequired(transactionReference: String, threeDsAuthRequest: ThreeDsAuthRequest) {
        eventsListener.onRedirectTo3ds()
        view.openWebView(threeDsAuthRequest, transactionReference)
    }

    override fun onCardAddFailure() {
        view.hideLoader()
        view.showRequestFailedError()
    }

    /**
     * Only THREE_DS_REQUEST and REQUEST_SUCCESS are handled; any other request code is ignored.
     */
    override fun onScreenResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            AddCardActivity.THREE_DS_REQUEST -> {
                // Any non-OK result, including a cancel, hides the loader and reports a failure to
                // both the view and analytics.
                if (resultCode != Activity.RESULT_OK) {
                    hideLoader()
                    addCardRequestFailed()
                } else {
                    // Missing extras leave an empty transaction id and the fallback paResponse
                    // value, and both are still sent to finishThreeDS.
                    var  tidValue =""
                    var  pareqValue ="67678"
                    val verificationRequestData = data?.getParcelableExtra<ThreeDsVerification>(ThreeDSVerificationActivity.VERIFICATION_REQUEST_DATA)
                        verificationRequestData?.let {
                            tidValue = it.transactionId ?: ""
                            pareqValue = it.paResponse ?: "67678"
                        }

                    onThreeDSConfirmed(tidValue, pareqValue)
                }
            }
            AddCardActivity.REQUEST_SUCCESS -> {
                exitCardScreenWithSuccess()
            }
        }
    }

    private fun onThreeDSConfirmed(lastTransactionReference: String, paRequest: String) {
        interactor.finishThreeDS(lastTransactionReference, paRequest)
    }

    /**
     * Stores the id for exitCardScreenWithSuccess, which runs only after onScreenResult receives
     * REQUEST_SUCCESS.
     */
    override fun onCardAdded(cardId: Int) {
        this.cardId = cardId
        view.showSuccessScreen()
    }

    /**
     * Stops interactor work first, then calls cancelAll from CoroutineScoped.
     */
    override fun onDestroy() {
        interactor.onDestroy()
        cancelAll()
    }

    @JavascriptInterface
    override fun getWalletUrl(): String {
        // Example: a base URL ending in a slash and wallet id w1 give <base>v1/wallets/w1/cards,
        // so the base must carry its trailing slash.
        return "${environment.vgsBaseUrl}v1/wallets/$walletId/cards"
    }

    private fun exitCardScreenWithSuccess() {
        // Example: BIN 123456 and last four 9876 give "123456*****-9876"; the title, CVV and
        // expiry are left empty.
        val lastDigits = "$cardBin*****-$last4Digits"
        val card = Card(cardId, "", lastDigits, "", "")
        view.endWithResult(card)
        eventsListener.onCardAdded(card)
    }

    private fun addCardRequestFailed() {
        view.showRequestFailedError()
        eventsListener.onAddCardFailure()
    }

    override fun log3DsSuccessEvent() {
        eventsListener.on3dsAddCardSuccess()
    }

    override fun log3DsFailureEvent() {
        eventsListener.on3dsAddCardFailure()
    }

    override fun logFinishThreeDSEvent() {
        eventsListener.onFinish3dsAddCard()
    }

    override fun onWalletIdLoaded(walletId: String) {
        this.walletId = walletId
    }

    override fun onPageLoaded() {
        view.hideWebViewLoading()
        view.showMainView()
    }

    @JavascriptInterface
    override fun showCvvHint() {
        view.showCvvHint()
    }

    @JavascriptInterface
    override fun showExpiryHint() {
        view.showExpiryHint()

    }

    @JavascriptInterface
    override fun getLanguage(): String = configurationProvider.getCurrentLocale().language

    /**
     * When IDP is enforced, the IDP token gets a Bearer prefix; otherwise the legacy token is
     * returned unchanged.
     */
    @JavascriptInterface
    override fun getToken(): String =
            if (configurationProvider.enforceIDP())
                "Bearer ${authenticationProvider.getIdpToken()}" else
                authenticationProvider.getLegacyToken()

    @JavascriptInterface
    override fun getProviderAccessKey(): String = authenticationProvider.getProviderAccessKey()

    @JavascriptInterface
    override fun showRequestFailedError() {
        view.showRequestFailedError()
    }

    @JavascriptInterface
    override fun showLoader() {
        view.showLoader()
    }

    @JavascriptInterface
    override fun hideLoader() {
        view.hideLoader()
    }

    @JavascriptInterface
    override fun onSubmitClicked() {
        eventsListener.onSubmitClicked()
    }

    /**
     * Generates a new random UUID on every call, so each call yields a distinct token.
     */
    @JavascriptInterface
    override fun getIdempotencyToken(): String? = UUID.randomUUID().toString()

    @JavascriptInterface
    override fun getCallbackUrl() = threeDsCallbackUrlProvider.callbackUrl

}
