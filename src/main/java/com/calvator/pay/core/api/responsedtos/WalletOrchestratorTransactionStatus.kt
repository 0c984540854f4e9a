package com.calvator.pay.core.api.responsedtos

/**
 * Read and written by constant name.
 */
enum class WalletOrchestratorTransactionStatus {
    PENDING,
    REDIRECT_SHOPPER,
    SUCCESSFUL,
    FAILED
}
