package com.calvator.pay.addcard.addcard.models

/**
 * Sealed, so a `when` can cover CardId and CardInfoFailure exhaustively.
 */
sealed class CardInfoResult
