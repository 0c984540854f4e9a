/*
 * Runs the add-card flow against PaymentService and ConsumerService and reports outcomes to
 * interactorOut, which must be assigned before the loading or result methods run. loadRequiredData
 * fetches the wallet id and retries failed requests. onAddCardResult parses a JSON add-card
 * response into success, 3-D Secure or failure. A success triggers a card-id lookup. A 3-D Secure
 * redirect is passed out until finishThreeDS completes the transaction and sends its result
 * through the same handler. Network calls run in coroutines started with launch from
 * CoroutineScoped.
 */
package com.calvator.pay.addcard.addcard.home.interactor

import com.calvator.network.base.ApiResult
import com.calvator.pay.addcard.addcard.home.contracts.AddCardInteractor
import com.calvator.pay.addcard.addcard.home.contracts.AddCardInteractorOut
import com.calvator.pay.addcard.addcard.models.AddCardFailure
import com.calvator.pay.addcard.addcard.models.AddCardResult
import com.calvator.pay.addcard.addcard.models.AddCardServerError
import com.calvator.pay.addcard.addcard.models.AddCardSuccess
import com.calvator.pay.addcard.addcard.models.AddCardThreeDS
import com.calvator.pay.addcard.addcard.models.CardInfoFailure
import com.calvator.pay.addcard.addcard.models.CardId
import com.calvator.pay.addcard.addcard.models.CardInfoResult
import com.calvator.pay.addcard.addcard.models.WalletFailure
import com.calvator.pay.addcard.addcard.models.WalletResult
import com.calvator.pay.addcard.addcard.models.WalletSuccess
import com.calvator.pay.addcard.api.services.ConsumerService
import com.calvator.pay.addcard.api.services.PaymentService
import com.calvator.pay.core.api.responsedtos.AddCardResponse
import com.calvator.pay.core.api.responsedtos.ThreeDsAuthRequest
import com.calvator.pay.core.base.CoroutineScoped
import com.squareup.moshi.Moshi
import kotlinx.coroutines.launch
import java.io.IOException

class DefaultAddCardInteractor(private val paymentService: PaymentService,
                               private val consumerService: ConsumerService) :
        AddCardInteractor, CoroutineScoped() {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, and several
     * paths read it inside coroutines.
     */
    override lateinit var interactorOut: AddCardInteractorOut
    /**
     * Counts failed wallet requests; it is never reset, so the count carries over if
     * loadRequiredData is called again.
     */
    private var retryCount = 0

    // region : AddCardInteractor out

    override fun loadRequiredData() {
        loadWalletId()
    }

    @Throws(IOException::class)
    override fun onAddCardResult(jsonData: String) {
        // A null parse result becomes AddCardFailure with an empty code; any status other than the
        // two listed becomes AddCardFailure with appCode, or an empty string when appCode is null.
        val addCardResult: AddCardResult = convertFromJson(jsonData)?.let {
            when (it.status) {
                "SUCCESSFUL" -> AddCardSuccess(it.transactionReference)
                "REDIRECT_SHOPPER" -> AddCardThreeDS(it.transactionReference, it.redirect!!)
                else -> AddCardFailure(it.appCode ?: "")
            }
        } ?: run {
            AddCardFailure("")
        }
        cardAddResultHandler(addCardResult)
    }

    override fun finishThreeDS(transactionReference: String, paRequest: String) {
        // Logged synchronously before the request is launched, so it is recorded whatever the
        // request's outcome.
        interactorOut.logFinishThreeDSEvent()
        launch {
            when (val threeDsFinalResult = paymentService.completeTransaction(transactionReference, paRequest)) {
                is ApiResult.ApiSuccess -> {
                    // Only an AddCardSuccess counts as 3-D Secure success; any other response logs
                    // failure but still goes to the handler, so another AddCardThreeDS would reach
                    // onThreeDSRequired again.
                    if (threeDsFinalResult.response is AddCardSuccess) {
                        interactorOut.log3DsSuccessEvent()
                    } else {
                        interactorOut.log3DsFailureEvent()
                    }
                    cardAddResultHandler(threeDsFinalResult.response)
                }
                else -> {
                    // Any non-success ApiResult becomes AddCardServerError, which the handler
                    // reports as onCardAddFailure.
                    interactorOut.log3DsFailureEvent()
                    cardAddResultHandler(AddCardServerError)
                }
            }
        }
    }

    override fun onDestroy() {
        cancelAll()
    }

    // endregion

    // region : private helpers

    private fun loadWalletId() {
        attemptWalletIdLoad(true)
    }

    /**
     * `retry = false` reports the failure to `interactorOut` and ends the chain. With
     * MAX_RETRY_COUNT 5, at most five failed requests are made.
     */
    private fun attemptWalletIdLoad(retry: Boolean) {
        // Each retry is a new launch from inside the previous coroutine, with no delay; e.g.
        // failures raise retryCount 1 through 5, and at 5 the false branch calls onCardAddFailure.
        if (retry) {
            launch {
                when (val result = paymentService.getUserWallet()) {
                    is ApiResult.ApiSuccess -> onWalletIdLoadSuccess(result.response, retry)
                    is ApiResult.ApiFailure -> {
                        retryCount++
                        if (retryCount >= MAX_RETRY_COUNT) {
                            attemptWalletIdLoad(false)
                        } else {
                            attemptWalletIdLoad(true)
                        }
                    }
                }
            }
        } else {
            interactorOut.onCardAddFailure()
        }
    }

    /**
     * The only caller is inside the retry branch, so retry is always true here.
     */
    private fun onWalletIdLoadSuccess(walletResult: WalletResult, retry: Boolean) {
        when (walletResult) {
            is WalletSuccess -> interactorOut.onWalletIdLoaded(walletResult.walletId)
            is WalletFailure -> {
                // A wallet failure is not retried; it is reported to `interactorOut` as a failure.
                if (retry) {
                    attemptWalletIdLoad(false)
                }
            }
        }
    }

    @Throws(IOException::class)
    private fun convertFromJson(json: String): AddCardResponse? {
        // A new Moshi instance with no custom adapters is built on every parse; malformed JSON
        // makes fromJson throw, and that propagates through onAddCardResult to its caller.
        val moshi = Moshi.Builder().build()
        return moshi.adapter(AddCardResponse::class.java).fromJson(json)
    }

    private fun cardAddResultHandler(result: AddCardResult) {
        // AddCardServerError is matched by equality, not by type, because it appears without is.
        when (result) {
            is AddCardSuccess -> getCardId(result)
            is AddCardFailure, AddCardServerError -> interactorOut.onCardAddFailure()
            is AddCardThreeDS -> {
                // The issuer URL, request data and merchant data are repacked in that order into a
                // ThreeDsAuthRequest, which is passed out with the transaction reference.
                val redirectInfo = result.redirectionInfo
                interactorOut.onThreeDSRequired(result.transactionReference,
                        ThreeDsAuthRequest(redirectInfo.issuerUrl,
                                redirectInfo.data.requestData,
                                redirectInfo.data.merchantData))
            }
        }
    }

    private fun getCardId(result: AddCardSuccess) {
        // The success is reported only after this lookup finishes, and onCardAdded is called
        // whatever the lookup's outcome.
        launch {
            // A failed lookup is handled as a CardInfoFailure: the card was added, its id is unknown.
            when (val response = consumerService.getCardId(result.transactionReference)) {
                is ApiResult.ApiSuccess -> {
                    cardInfoResultHandler(response.response)
                }
                else -> cardInfoResultHandler(CardInfoFailure)
            }
        }
    }

    private fun cardInfoResultHandler(result: CardInfoResult) {
        // -1 marks an unknown id; for example, a failed lookup after a successful add produces
        // onCardAdded(-1).
        val cardId = when (result) {
            is CardId -> result.cardId
            is CardInfoFailure -> -1
        }
        interactorOut.onCardAdded(cardId)
    }
    // endregion

    companion object {
        private const val MAX_RETRY_COUNT = 5
    }

}
