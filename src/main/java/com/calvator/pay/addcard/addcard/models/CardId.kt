/*
 * Card-info result holding a numeric card identifier, compared by value.
 */
package com.calvator.pay.addcard.addcard.models

data class CardId(val cardId : Int) : CardInfoResult()
