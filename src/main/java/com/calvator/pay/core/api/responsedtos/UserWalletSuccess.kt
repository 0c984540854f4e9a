/*
 * Pairs a wallet id with its user id, both required strings.
 */
package com.calvator.pay.core.api.responsedtos

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserWalletSuccess(
    val walletId: String,
    val userId: String
)
