/*
 * Declares the suspend wallet-lookup and transaction-completion calls, each wrapped in ApiResult,
 * that DefaultPaymentService implements over PaymentsGateway.
 */
package com.calvator.pay.addcard.api.services

import com.calvator.network.base.ApiResult
import com.calvator.pay.addcard.addcard.models.AddCardResult
import com.calvator.pay.addcard.addcard.models.WalletResult

interface PaymentService {
    suspend fun getUserWallet(): ApiResult<WalletResult>
    suspend fun completeTransaction(
        transactionReference: String,
        paRequest: String
    ): ApiResult<AddCardResult>
}
