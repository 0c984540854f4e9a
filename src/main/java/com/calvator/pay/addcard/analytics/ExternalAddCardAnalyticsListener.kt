/*
 * Turns each add-card callback into one CalvatorPayEvent sent to the injected AnalyticsProvider.
 * It holds no state, so callbacks may arrive in any order. The screen, success and failure
 * callbacks each use their own event type, and of these only onCardAdded attaches a property map.
 * The five remaining callbacks all use ADD_CARD_3DS and are told apart by the action passed as the
 * second argument.
 */
package com.calvator.pay.addcard.analytics

import com.calvator.pay.addcard.addcard.home.models.Card
import com.calvator.pay.dependencies.AnalyticsProvider
import com.calvator.pay.dependencies.CalvatorPayEvent
import com.calvator.pay.dependencies.CalvatorPayEventProperties
import com.calvator.pay.dependencies.CalvatorPayEventTypes
import com.calvator.pay.dependencies.PayEventCategory

/**
 * Forwards each add-card step to the AnalyticsProvider as a CalvatorPayEvent.
 */
class ExternalAddCardAnalyticsListener(private val analyticsProvider: AnalyticsProvider) :
    AddCardAnalyticsListener {


    override fun onAddCardScreen() {
        analyticsProvider.logEvent(CalvatorPayEvent(CalvatorPayEventTypes.ADD_CARD_SCREEN, ""))
    }

    /**
     * The whole Card object is attached under the ADD_CARD property key, rather than selected
     * fields.
     */
    override fun onCardAdded(card: Card) {
        analyticsProvider.logEvent(CalvatorPayEvent(CalvatorPayEventTypes.ADD_CARD_SUCCESS, "", mapOf(CalvatorPayEventProperties.ADD_CARD to card)))
    }

    override fun onAddCardFailure() {
        analyticsProvider.logEvent(CalvatorPayEvent(CalvatorPayEventTypes.ADD_CARD_FAILURE, ""))
    }

    /**
     * Each ADD_CARD_3DS event repeats its action twice: once as the event's second argument and
     * once as event_action in the map. The map also holds a fixed WalletHome category and a
     * literal label.
     */
    override fun onRedirectTo3ds() {
        analyticsProvider.logEvent(
            CalvatorPayEvent(
                CalvatorPayEventTypes.ADD_CARD_3DS, CalvatorPayEventProperties.ACTION_3DS_CARD_REDIRECT, mapOf(
                    "event_category" to PayEventCategory.WalletHome,
                    "event_action" to CalvatorPayEventProperties.ACTION_3DS_CARD_REDIRECT,
                    "event_label" to "redirect_3ds_add_card"
                )
            )
        )
    }

    /**
     * Submission is also logged under the ADD_CARD_3DS type, told apart only by its action and the
     * label submit_credit_card.
     */
    override fun onSubmitClicked() {
        analyticsProvider.logEvent(
            CalvatorPayEvent(
                CalvatorPayEventTypes.ADD_CARD_3DS, CalvatorPayEventProperties.ACTION_SUBMIT_CREDIT_CARD, mapOf(
                    "event_category" to PayEventCategory.WalletHome,
                    "event_action" to CalvatorPayEventProperties.ACTION_SUBMIT_CREDIT_CARD,
                    "event_label" to "submit_credit_card"
                )
            )
        )
    }

    override fun onFinish3dsAddCard() {
        analyticsProvider.logEvent(
            CalvatorPayEvent(
                CalvatorPayEventTypes.ADD_CARD_3DS, CalvatorPayEventProperties.ACTION_3DS_CARD_FINISH, mapOf(
                    "event_category" to PayEventCategory.WalletHome,
                    "event_action" to CalvatorPayEventProperties.ACTION_3DS_CARD_FINISH,
                    "event_label" to "finish_3ds_add_card"
                )
            )
        )
    }

    /**
     * The label add_card_success belongs to an ADD_CARD_3DS event, which is distinct from the
     * ADD_CARD_SUCCESS event type that onCardAdded logs.
     */
    override fun on3dsAddCardSuccess() {
        analyticsProvider.logEvent(
            CalvatorPayEvent(
                CalvatorPayEventTypes.ADD_CARD_3DS, CalvatorPayEventProperties.ACTION_3DS_CARD_ADD_SUCCESS, mapOf(
                    "event_category" to PayEventCategory.WalletHome,
                    "event_action" to CalvatorPayEventProperties.ACTION_3DS_CARD_ADD_SUCCESS,
                    "event_label" to "add_card_success"
                )
            )
        )
    }

    /**
     * Unlike onAddCardFailure, this stays under ADD_CARD_3DS with the label add_card_failure and
     * carries no card or error detail.
     */
    override fun on3dsAddCardFailure() {
        analyticsProvider.logEvent(
            CalvatorPayEvent(
                CalvatorPayEventTypes.ADD_CARD_3DS, CalvatorPayEventProperties.ACTION_3DS_CARD_ADD_FAILURE, mapOf(
                    "event_category" to PayEventCategory.WalletHome,
                    "event_action" to CalvatorPayEventProperties.ACTION_3DS_CARD_ADD_FAILURE,
                    "event_label" to "add_card_failure"
                )
            )
        )
    }
}
