/*
 * Purchase response whose id, status and invoiceId are required, while cardTransaction and tags
 * may be absent or null.
 */
package com.calvator.pay.core.api.responsedtos

import com.squareup.moshi.JsonClass

import java.io.Serializable

@JsonClass(generateAdapter = true)
class WalletOrchestratorPurchaseResponse(
    val id: String,
    val status: WalletOrchestratorTransactionStatus,
    val invoiceId: String,
    val cardTransaction: ThreeDsAuthRequest?,
    val tags: WalletTagModel?
) : Serializable, WalletPurchaseResult()
