package com.calvator.pay.dependencies

import java.math.BigDecimal

interface UserInfoProvider {
    val userCurrency: UserCurrency
    val userId: String
    val firstName: String
    val lastName: String
    val fullName: String
    val phoneNumber: String
    val dialingPrefix: String
    val countryCode: String
    val isTiger: Boolean
    /**
     * This is suspending, so it must be called from a coroutine. BigDecimal keeps the fare exact.
     */
    suspend fun getUserBaseFarePrice(): BigDecimal
}
