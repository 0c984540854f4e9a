/*
 * Declares a Retrofit suspend call for the user's credit details, wrapped in ResponseV2 and
 * returned as the raw Response.
 */
package com.calvator.pay.core.api.gateways

import com.calvator.pay.core.api.responsedtos.ResponseV2
import com.calvator.pay.core.api.responsedtos.UserCreditDetailsModel
import retrofit2.Response
import retrofit2.http.GET

interface WalletBalanceGateway {
    @GET("user/8/credit")
    suspend fun getUserCreditDetails(): Response<ResponseV2<UserCreditDetailsModel>>
}
