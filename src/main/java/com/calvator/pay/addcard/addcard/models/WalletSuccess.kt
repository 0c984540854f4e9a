/*
 * Wallet result holding the wallet identifier string, compared by value.
 */
package com.calvator.pay.addcard.addcard.models

data class WalletSuccess(val walletId: String) : WalletResult()
