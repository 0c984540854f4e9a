package com.calvator.pay.core.api.responsedtos

/**
 * Sealed base for balance results; WalletBalanceModel is one subclass.
 */
sealed class WalletBalanceResult
