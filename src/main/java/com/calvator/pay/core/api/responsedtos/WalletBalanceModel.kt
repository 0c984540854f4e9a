/*
 * Balance payload holding a currency code and an integer amount; toScaledCurrency pairs them with
 * that currency's fraction count from CurrencyFractions.
 */
package com.calvator.pay.core.api.responsedtos

import com.calvator.pay.core.utils.CurrencyFractions
import com.squareup.moshi.JsonClass

import java.io.Serializable

@JsonClass(generateAdapter = true)
data class WalletBalanceModel(
    val currency: String,
    val amount: Int
) : Serializable, WalletBalanceResult() {
    fun toScaledCurrency() =
        ScaledCurrency(amount, currency, CurrencyFractions.getFractions(currency))
}
