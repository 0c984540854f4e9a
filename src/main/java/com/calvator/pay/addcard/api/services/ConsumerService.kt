package com.calvator.pay.addcard.api.services

import com.calvator.network.base.ApiResult
import com.calvator.pay.addcard.addcard.models.CardInfoResult

interface ConsumerService {
    /**
     * DefaultConsumerService returns failures as ApiSuccess(CardInfoFailure), so callers must check
     * the payload.
     */
    suspend fun getCardId(transactionReference: String): ApiResult<CardInfoResult>
}
