package com.calvator.pay.addcard.addcard.models

/**
 * Sealed, so a `when` can cover CardId and CarInfoFailure exhaustively.
 */
sealed class CardInfoResult
