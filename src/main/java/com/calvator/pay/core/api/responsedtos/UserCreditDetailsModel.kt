/*
 * Holds a user's id, available credit, currency and status code; only the currency has no default.
 */
package com.calvator.pay.core.api.responsedtos

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserCreditDetailsModel
(
    val userId: Int = 0,

    val availableCredit: Double = 0.0,

    val currencyModel: BasicCurrencyModel,

    val userStatus: Int = UserStatus.NORMAL

)
