/*
 * Sealed root for wallet results, so a when covers both subtypes.
 */
package com.calvator.pay.addcard.addcard.models

sealed class WalletResult
