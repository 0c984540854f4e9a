/*
 * Reads the current user's currency, identity, name, phone, dialing prefix, country and tiger
 * flag.
 */
package com.calvator.pay.dependencies

import java.math.BigDecimal

interface UserInfoProvider {
    fun getUserCurrency(): UserCurrency
    fun getUserId(): String
    fun getFirstName(): String
    fun getLastName(): String
    fun getFullName(): String
    fun getPhoneNumber(): String
    fun getDialingPrefix(): String
    fun getCountryCode(): String
    fun isTiger(): Boolean
    /**
     * This is a suspend function, so it must be called from a coroutine, unlike the synchronous
     * getters above.
     */
    suspend fun getUserBaseFarePrice(): BigDecimal
}
