/*
 * Declares a Retrofit suspend call that reads the card transaction status for one credit card
 * transaction reference and returns the raw Response.
 */
package com.calvator.pay.core.api.gateways

import com.calvator.pay.core.api.responsedtos.CardInfoResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface ConsumerGateway {

    @GET("5/payment/user/card/getCardTransactionStatus/{credit_card_transaction_id}")
    suspend fun getCardId(
        @Path("credit_card_transaction_id") transactionReference: String
    ): Response<CardInfoResponse>
}
