/*
 * Runs PaymentsGateway calls through ApiCaller and maps the responses to wallet and add-card
 * results. Wallet lookup passes failures on as ApiFailure with their throwable. Transaction
 * completion always returns ApiSuccess: transport failures become AddCardServerError and server
 * outcomes split on status, so callers must read the payload.
 */
package com.calvator.pay.addcard.api.services

import com.calvator.network.base.ApiCaller
import com.calvator.network.base.ApiResult
import com.calvator.pay.addcard.addcard.models.AddCardFailure
import com.calvator.pay.addcard.addcard.models.AddCardResult
import com.calvator.pay.addcard.addcard.models.AddCardServerError
import com.calvator.pay.addcard.addcard.models.AddCardSuccess
import com.calvator.pay.addcard.addcard.models.WalletResult
import com.calvator.pay.addcard.addcard.models.WalletSuccess
import com.calvator.pay.core.api.gateways.PaymentsGateway
import com.calvator.pay.core.api.responsedtos.AddCardResponse
import com.calvator.pay.core.api.responsedtos.CompleteTransactionRequest
import java.util.UUID

class DefaultPaymentService(
    private val apiCaller: ApiCaller,
    private val paymentsGateway: PaymentsGateway
) : PaymentService {

    /**
     * Only the walletId is kept from the response.
     */
    override suspend fun getUserWallet(): ApiResult<WalletResult> {
        return when (val response = apiCaller.call { paymentsGateway.getUserWallet() }) {
            is ApiResult.ApiSuccess -> ApiResult.ApiSuccess(WalletSuccess(response.response.walletId))
            is ApiResult.ApiFailure -> ApiResult.ApiFailure(response.throwable)
        }
    }

    override suspend fun completeTransaction(
        transactionReference: String,
        paRequest: String
    ): ApiResult<AddCardResult> {
        // One idempotency key per transaction completion attempt
        val idempotencyKey = UUID.randomUUID().toString()
        // Because the key is made inside this method, a caller that calls completeTransaction
        // again sends a different key each time.
        return when (val response = apiCaller.call {
            paymentsGateway.completeTransaction(
                idempotencyKey,
                transactionReference,
                CompleteTransactionRequest(paRequest)
            )
        }) {
            is ApiResult.ApiSuccess -> getTransactionSuccessResponse(response.response)
            is ApiResult.ApiFailure -> ApiResult.ApiSuccess(AddCardServerError)
        }
    }

    /**
     * Any status other than exactly "SUCCESSFUL" counts as failure, carrying appCode or "" when it
     * is absent.
     */
    private fun getTransactionSuccessResponse(response: AddCardResponse): ApiResult<AddCardResult> {
        // The comparison is exact and case-sensitive, so a status of "successful" or a null status
        // goes to the failure branch.
        return if (response.status == "SUCCESSFUL")
            // The reference carried here is the one the server returned, not the one
            // completeTransaction was called with.
            ApiResult.ApiSuccess(AddCardSuccess(response.transactionReference))
        else
            ApiResult.ApiSuccess(AddCardFailure(response.appCode ?: ""))
    }
}
