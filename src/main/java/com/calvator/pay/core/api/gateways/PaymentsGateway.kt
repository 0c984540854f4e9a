/*
 * Declares Retrofit suspend calls that complete a transaction and read the user's wallets. Each
 * returns the raw Response, so callers must check the HTTP status and the body themselves.
 */
package com.calvator.pay.core.api.gateways

import com.calvator.pay.core.api.responsedtos.AddCardResponse
import com.calvator.pay.core.api.responsedtos.CompleteTransactionRequest
import com.calvator.pay.core.api.responsedtos.UserWalletSuccess
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

interface PaymentsGateway {

    /**
     * The leading slash makes Retrofit resolve this path from the host root, so it ignores any
     * path segment in the base URL.
     */
    @POST("/v1/transactions/{transactionReference}/complete")
    suspend fun completeTransaction(
        @Header("X-Idempotency-Key") idempotencyKey: String,
        @Path(value = "transactionReference") transactionReference: String,
        @Body request: CompleteTransactionRequest
    ): Response<AddCardResponse>

    @GET("v1/wallets")
    suspend fun getUserWallet(): Response<UserWalletSuccess>

}
