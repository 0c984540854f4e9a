/*
 * Holds the string constants used for analytics events. LABEL_ entries name success and failure
 * outcomes, ACTION_ entries name taps, flow steps and 3DS card results, and the unprefixed ones
 * cover screens, product codes, results, amounts and adding a card.
 */
package com.calvator.pay.dependencies

/**
 * Each entry is a const val, so its value is inlined into callers at compile time, and callers
 * must be recompiled to pick up a changed string.
 */
object CalvatorPayEventProperties {
    const val OPEN_SCREEN = "open_screen"
    const val TOP_UP_SCREEN = "top_screen_name"
    const val RECHARGE_PRODUCT_CODE = "product_code"
    const val TRANSACTION_RESULT = "p2p_transaction_result"
    const val LABEL_ENTER_PHONE_NUMBER_SUCCESS = "enter_phone_success"
    const val LABEL_ENTER_PHONE_NUMBER_FAILURE = "enter_phone_fail"
    const val LABEL_P2P_TRANSACTION_SUCCESS = "p2p_transaction_success"
    const val LABEL_P2P_TRANSACTION_FAILURE = "p2p_transaction_fail"
    const val ACTION_CONFIRM_TRANSACTION = "p2p_transaction_confirm"
    const val ACTION_BACK_TOP_UP = "landed_back_from_topup_flow"
    const val ACTION_OPEN_TOP_UP = "opened_topup_flow"
    const val LABEL_SOURCE_ENTERED_NUMBER = "source_entered_number"
    const val LABEL_SOURCE_SELECT_CONTACT = "source_selected_contact"
    const val ACTION_CHOOSE_CONTACT_TAPPED = "choose_from_contacts_tapped"
    const val ACTION_LIST_SHOWN = "contacts_list_shown"
    /**
     * These strings differ from the p2p_ labels above, so general and P2P transaction outcomes
     * stay distinguishable.
     */
    const val LABEL_TRANSACTION_SUCCESS = "transaction_success"
    const val LABEL_TRANSACTION_FAILURE = "transaction_fail"
    const val ENTERED_AMOUNT = "amount_entered"
    /**
     * The 3DS group covers add success and failure, a received error, empty data, empty pares,
     * empty md, finish and redirect.
     */
    const val ACTION_3DS_CARD_ADD_SUCCESS = "3ds_add_card_success"
    const val ACTION_3DS_CARD_ADD_FAILURE = "3ds_add_card_failure"
    const val ACTION_3DS_CARD_ERROR_RECEIVED = "3ds_card_error_received"
    const val ACTION_3DS_CARD_EMPTY_DATA = "3ds_card_empty_data"
    const val ACTION_3DS_CARD_EMPTY_PARES = "3ds_card_empty_pares"
    const val ACTION_3DS_CARD_EMPTY_MD = "3ds_card_empty_md"
    const val ACTION_3DS_CARD_FINISH = "3ds_add_card_finish"
    const val ACTION_3DS_CARD_REDIRECT = "3ds_redirect_add_card"
    const val ACTION_DELETE_CREDIT_CARD = "delete_credit_card"
    const val ACTION_ADD_CREDIT_CARD_TAPPED = "Tap add credit card"
    const val ACTION_SUBMIT_CREDIT_CARD = "submit_credit_card"
    const val ADD_CARD = "add_card"
}
