/*
 * Declares wallet operations: credit or card purchases against an invoice, and balance lookups
 * offered both through a callback and as a suspend call returning ApiResult.
 */
package com.calvator.pay.core.api.services

import com.calvator.network.base.ApiResult
import com.calvator.pay.core.api.responsedtos.WalletBalanceResult
import com.calvator.pay.core.api.responsedtos.WalletPurchaseResult

interface WalletService {
    fun makePurchaseByPayCredit(invoiceId: String, result: (WalletPurchaseResult) -> Unit)
    fun makePurchaseByPayCard(invoiceId: String, cardId:String, cvc: String?)
    fun getUserBalance(result: (WalletBalanceResult) -> Unit)
    suspend fun getUserBalance(): ApiResult<WalletBalanceResult>
}
