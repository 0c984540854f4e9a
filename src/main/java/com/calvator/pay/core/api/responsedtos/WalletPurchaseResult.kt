package com.calvator.pay.core.api.responsedtos

/**
 * Outcome of a wallet purchase: the orchestrator's response, or one of the errors below.
 */
sealed class WalletPurchaseResult

object WalletServerError : WalletPurchaseResult()

object WalletInsufficientBalance : WalletPurchaseResult()

object InvoiceAlreadyPaid : WalletPurchaseResult()
