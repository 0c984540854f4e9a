/*
 * Declares the callbacks an add-card flow can report, from showing the screen and submitting
 * through the 3DS redirect and its outcome.
 */
package com.calvator.pay.addcard.analytics

import com.calvator.pay.addcard.addcard.home.models.Card

interface AddCardAnalyticsListener {

    fun onAddCardScreen()

    fun onCardAdded(card: Card)

    fun onAddCardFailure()

    fun onRedirectTo3ds()

    fun onSubmitClicked()

    fun onFinish3dsAddCard()

    fun on3dsAddCardSuccess()

    fun on3dsAddCardFailure()
}
