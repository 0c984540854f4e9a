/*
 * Singleton wallet result signalling failure, carrying no further detail.
 */
package com.calvator.pay.addcard.addcard.models

object WalletFailure : WalletResult()
