/*
 * Declares Retrofit suspend calls that read the wallet balance and post a wallet purchase,
 * returning raw Responses for callers to inspect.
 */
package com.calvator.pay.core.api.gateways

import com.calvator.pay.core.api.responsedtos.WalletBalanceModel
import com.calvator.pay.core.api.responsedtos.WalletOrchestratorPurchaseRequest
import com.calvator.pay.core.api.responsedtos.WalletOrchestratorPurchaseResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface WalletGateway {
    @GET("v2/wallets/users/balance")
    suspend fun getWalletBalance(): Response<WalletBalanceModel>

    /**
     * The invoice id is sent as X-Idempotency-Key, so a retried purchase for the same invoice
     * carries the same key. The trailing slash in the path is sent exactly as written.
     */
    @POST("v2/wallets/users/purchases/")
    suspend fun makePurchase(
        @Header("X-Idempotency-Key") invoiceId: String,
        @Body purchaseRequest: WalletOrchestratorPurchaseRequest
    ): Response<WalletOrchestratorPurchaseResponse>
}
