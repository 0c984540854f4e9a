/*
 * Looks up a card identifier for a transaction reference through ConsumerGateway, with ApiCaller
 * wrapping the request. On success, the payment information id from the response data becomes a
 * CardId. On any failure the throwable is dropped and a CardInfoFailure payload is returned
 * instead.
 */
package com.calvator.pay.addcard.api.services

import com.calvator.network.base.ApiCaller
import com.calvator.network.base.ApiResult
import com.calvator.pay.addcard.addcard.models.CardInfoFailure
import com.calvator.pay.addcard.addcard.models.CardId
import com.calvator.pay.addcard.addcard.models.CardInfoResult
import com.calvator.pay.core.api.gateways.ConsumerGateway

class DefaultConsumerService(
    private val consumerGateway: ConsumerGateway,
    private val apiCaller: ApiCaller
) : ConsumerService {

    // A failed call is reported as a successful result carrying CardInfoFailure.
    override suspend fun getCardId(transactionReference: String): ApiResult<CardInfoResult> =
        when (val response = apiCaller.call { consumerGateway.getCardId(transactionReference) }) {
            is ApiResult.ApiSuccess -> ApiResult.ApiSuccess(CardId(response.response.data.paymentInformationId))
            is ApiResult.ApiFailure -> ApiResult.ApiSuccess(CardInfoFailure)
        }
}
