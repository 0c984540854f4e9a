/*
 * Implements WalletService by running WalletGateway calls through ApiCaller.call. Balance lookups
 * return either a suspend ApiResult or a callback value. Purchases build a
 * WalletOrchestratorPurchaseRequest with a credit or card instrument. Credit purchase failures are
 * turned into WalletPurchaseResult values, so the caller gets one callback either way.
 */
package com.calvator.pay.core.api.services

import com.calvator.network.base.ApiCaller
import com.calvator.network.base.ApiResult
import com.calvator.network.responsedtos.ServerException
import com.calvator.pay.core.api.gateways.WalletGateway
import com.calvator.pay.core.api.responsedtos.CardPaymentInstrument
import com.calvator.pay.core.api.responsedtos.CreditPaymentInstrument
import com.calvator.pay.core.api.responsedtos.InvoiceAlreadyPaid
import com.calvator.pay.core.api.responsedtos.WalletBalanceResult
import com.calvator.pay.core.api.responsedtos.WalletInsufficientBalance
import com.calvator.pay.core.api.responsedtos.WalletOrchestratorPurchaseRequest
import com.calvator.pay.core.api.responsedtos.WalletPurchaseResult
import com.calvator.pay.core.api.responsedtos.WalletServerError

internal class DefaultWalletService(private val apiCaller: ApiCaller,
                           private val walletGateway: WalletGateway): WalletService {
    /**
     * The cast is unchecked, so a payload of another type would only fail where the result is
     * read.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun getUserBalance(): ApiResult<WalletBalanceResult> =
            apiCaller.call { walletGateway.getWalletBalance() } as ApiResult<WalletBalanceResult>

    @Deprecated("Use api without callback")
    override fun getUserBalance(result: (WalletBalanceResult) -> Unit) {
        // Only success is forwarded to result, because no onFailure handler is passed here.
        apiCaller.call(api = { walletGateway.getWalletBalance() },
                       onSuccess = { result(it) })
    }

    /**
     * Success and failure reach the same callback. A ServerException is mapped by its error code,
     * so "WO-2402" yields InvoiceAlreadyPaid. Any other failure yields WalletServerError.
     */
    override fun makePurchaseByPayCredit(invoiceId: String,
                                         result: (WalletPurchaseResult) -> Unit) {
        // The invoice id goes both to the gateway call and into the request body.
        apiCaller.call(api = {
            walletGateway.makePurchase(invoiceId, WalletOrchestratorPurchaseRequest(CreditPaymentInstrument(), invoiceId))
        },
                       onSuccess = { result(it) },
                       onFailure = {
                           when (it) {
                               is ServerException -> result(parseWalletErrors(it))
                               else -> result(WalletServerError)
                           }
                       })
    }

    override fun makePurchaseByPayCard(invoiceId: String, cardId: String, cvc: String?) {
        // The cvc may be null and is handed to CardPaymentInstrument as given.
        apiCaller.call(api = {
            walletGateway.makePurchase(invoiceId, WalletOrchestratorPurchaseRequest(CardPaymentInstrument(cardId, cvc), invoiceId))
        },
                       onSuccess = {})
    }

    // Maps wallet orchestrator error codes to purchase results.
    private fun parseWalletErrors(exception: ServerException): WalletPurchaseResult =
            when (exception.error.code) {
                "WO-2500" -> WalletInsufficientBalance
                "WO-2402" -> InvoiceAlreadyPaid
                else -> WalletServerError

            }
}
