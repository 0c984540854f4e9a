/*
 * Turns the callbacks of ThreeDSEventListenerInterface into analytics events sent through the
 * injected AnalyticsProvider. Each failure callback builds a four-entry attribute map with the
 * PayD3sView screen name and the WalletHome category. It then logs an ADD_CARD_3DS event whose
 * name repeats its event_action. openScreen instead logs the separate open-screen type with only
 * the given screen name. The class keeps no state, so callbacks may arrive in any order or repeat.
 */
package com.calvator.pay.core.events

import com.calvator.pay.dependencies.AnalyticsProvider
import com.calvator.pay.dependencies.CalvatorPayEvent
import com.calvator.pay.dependencies.CalvatorPayEventTypes
import com.calvator.pay.dependencies.PayEventCategory

import eu.branebex.labs.android.d3s.PayD3sView

/**
 * Every method only forwards to the provider with no try block, so anything logEvent throws
 * reaches the caller.
 */
class ThreeDSEventListener(private val analyticsProvider: AnalyticsProvider) : ThreeDSEventListenerInterface {

    override fun onEmptyPaResFromBank() {
        val analyticsAttributes  = mapOf(
                "screen_name" to PayD3sView.SCREEN_NAME,
                "event_category" to PayEventCategory.WalletHome,
                "event_action" to "3ds_card_empty_pares",
                "event_label" to "empty_pares_from_bank")
        analyticsProvider.logEvent(CalvatorPayEvent(CalvatorPayEventTypes.ADD_CARD_3DS, "3ds_card_empty_pares", analyticsAttributes))
    }

    override fun onEmptyDataFromBank() {
        val analyticsAttributes  = mapOf(
                "screen_name" to PayD3sView.SCREEN_NAME,
                "event_category" to PayEventCategory.WalletHome,
                "event_action" to "3ds_card_empty_data",
                "event_label" to "empty_data_from_bank")
        analyticsProvider.logEvent(CalvatorPayEvent(CalvatorPayEventTypes.ADD_CARD_3DS, "3ds_card_empty_data", analyticsAttributes))
    }

    override fun onEmptyMDFromBackend(){
        val analyticsAttributes  = mapOf(
                "screen_name" to PayD3sView.SCREEN_NAME,
                "event_category" to PayEventCategory.WalletHome,
                "event_action" to "3ds_card_empty_md",
                "event_label" to "empty_md_from_backend")
        analyticsProvider.logEvent(CalvatorPayEvent(CalvatorPayEventTypes.ADD_CARD_3DS, "3ds_card_empty_md", analyticsAttributes))
    }

    /**
     * Unlike the other callbacks, this sends only screen_name, with no category, action or label.
     */
    override fun openScreen(screenName:String){
        val analyticsAttributes  = mapOf(
                "screen_name" to screenName)
        analyticsProvider.logEvent(CalvatorPayEvent(CalvatorPayEventTypes.ADD_CARD_3DS_OPEN_SCREEN, "open_screen", analyticsAttributes))
    }

    override fun onReceiveWebViewError(errorCode: Int) {
        // The code goes into the label only; for example, errorCode -2 gives received_error_-2,
        // while the action and event name stay fixed.
        val analyticsAttributes  = mapOf(
                "screen_name" to PayD3sView.SCREEN_NAME,
                "event_category" to PayEventCategory.WalletHome,
                "event_action" to "3ds_card_error_received",
                "event_label" to "received_error_$errorCode")
        analyticsProvider.logEvent(CalvatorPayEvent(CalvatorPayEventTypes.ADD_CARD_3DS, "3ds_card_error_received", analyticsAttributes))
    }

}
