/*
 * Turns string keys, such as transaction kinds, statuses and card-form labels, into Android string
 * resource ids through a fixed private map, and getPayStringId is the only public way in. The map
 * is built once, when the file's top-level properties initialize, and nothing in this file changes
 * it afterwards. Callers get an id, not text, and must resolve it themselves through a Context or
 * Resources.
 */
package com.calvator.pay.core.utils

import com.calvator.pay.core.R

/**
 * Lookup is an exact, case-sensitive match on the key string, so "Details" and "DETAILS" are
 * different keys. Keys mix upper case, lower case and mixed case, so a caller must pass the
 * spelling used here. Each key corresponds to a string resource, and the key almost always has the
 * same name as the resource. A resource may serve more than one key, e.g.
 * DETAILED_TOPUP_CAPTAIN_EARNINGS_TRANSFER resolves to the CALVATOR_CAPTAIN_PAYMENTS text. With
 * hashMapOf, a repeated key keeps only its last pair. The order of entries and the grouping
 * comments do not affect lookup. The PP_REFUSAL_REASON entries are not in numeric order, and their
 * numbers are not contiguous, so an unlisted number falls through to the default below. The map is
 * private and only read in this file.
 */
private val payStringsMap: HashMap<String, Int> = hashMapOf(
    "TITLE_P2P_DEBIT" to R.string.TITLE_P2P_DEBIT,
    "TITLE_TOPUP" to R.string.TITLE_TOPUP,
    "TITLE_P2P_CREDIT" to R.string.TITLE_P2P_CREDIT,
    //Additional info
    "DETAILED_TOPUP_WALLET" to R.string.DETAILED_TOPUP_WALLET,
    "DETAILED_P2P_WALLET" to R.string.DETAILED_P2P_WALLET,
    "DETAILED_PURCHASE_WALLET" to R.string.DETAILED_PURCHASE_WALLET,

    "DETAILED_TOPUP_MASTERCARD" to R.string.DETAILED_TOPUP_MASTERCARD,
    "DETAILED_PURCHASE_MASTERCARD" to R.string.DETAILED_PURCHASE_MASTERCARD,
    "DETAILED_TOPUP_VISACARD" to R.string.DETAILED_TOPUP_VISACARD,
    "DETAILED_PURCHASE_VISACARD" to R.string.DETAILED_PURCHASE_VISACARD,
    "DETAILED_TOPUP_AMEX" to R.string.DETAILED_TOPUP_AMEX,
    "DETAILED_PURCHASE_AMEX" to R.string.DETAILED_PURCHASE_AMEX,
    "DETAILED_TOPUP_CASH_OVER_PAYMENT" to R.string.DETAILED_TOPUP_CASH_OVER_PAYMENT,
    "DETAILED_TOPUP_CUSTOMER_SERVICE" to R.string.DETAILED_TOPUP_CUSTOMER_SERVICE,
    "DETAILED_TOPUP_SIGNUP_DRIVER_INVITATION" to R.string.DETAILED_TOPUP_SIGNUP_DRIVER_INVITATION,
    "DETAILED_TOPUP_PROMOTION_CREDIT" to R.string.DETAILED_TOPUP_PROMOTION_CREDIT,
    "DETAILED_TOPUP_CREDIT_REVERTED" to R.string.DETAILED_TOPUP_CREDIT_REVERTED,
    "TITLE_PURCHASE_CREDIT_REVERTED" to R.string.TITLE_PURCHASE_CREDIT_REVERTED,
    "DETAILED_TOPUP_PROMOTION_CAMPAIGN_BONUS" to R.string.DETAILED_TOPUP_PROMOTION_CAMPAIGN_BONUS,
    "DETAILED_TOPUP_SIGNUP_USER_INVITATION" to R.string.DETAILED_TOPUP_SIGNUP_USER_INVITATION,

    "DETAILED_TOPUP_LOYALTY_BURN" to R.string.DETAILED_TOPUP_LOYALTY_BURN,
    "DETAILED_TOPUP_BANK_TRANSFER" to R.string.DETAILED_TOPUP_BANK_TRANSFER,
    "DETAILED_TOPUP_CASH_DELTA_NEGATIVE_CREDIT_BALANCED" to R.string.DETAILED_TOPUP_CASH_DELTA_NEGATIVE_CREDIT_BALANCED,
    "DETAILED_TOPUP_USER_CURRENCY_CHANGE" to R.string.DETAILED_TOPUP_USER_CURRENCY_CHANGE,
    "DETAILED_TOPUP_QITAF" to R.string.DETAILED_TOPUP_QITAF,
    "DETAILED_TOPUP_ETISALAT" to R.string.DETAILED_TOPUP_ETISALAT,
    "TITLE_PURCHASE_CASH_DELTA_UNADJUSTED" to R.string.TITLE_PURCHASE_CASH_DELTA_UNADJUSTED,
    "TITLE_PURCHASE_CASH_DELTA_UNDER_BALANCE" to R.string.TITLE_PURCHASE_CASH_DELTA_UNDER_BALANCE,
    "TITLE_PURCHASE_NEGATIVE_CREDIT_CHARGED_TO_CREDIT_CARD" to R.string.TITLE_PURCHASE_NEGATIVE_CREDIT_CHARGED_TO_CREDIT_CARD,
    "TITLE_PURCHASE_PACKAGE" to R.string.TITLE_PURCHASE_PACKAGE,
    //Detailed for Purchase
    "TITLE_PURCHASE_TRIP" to R.string.TITLE_PURCHASE_TRIP,
    "TITLE_PURCHASE_FOOD" to R.string.TITLE_PURCHASE_FOOD,
    "TITLE_PURCHASE_BUS" to R.string.TITLE_PURCHASE_BUS,
    "TITLE_PURCHASE_TIP" to R.string.TITLE_PURCHASE_TIP,
    "TITLE_PURCHASE_USER_CURRENCY_CHANGE" to R.string.TITLE_PURCHASE_USER_CURRENCY_CHANGE,
    "TITLE_PURCHASE_CUSTOMER_SERVICE" to R.string.TITLE_PURCHASE_CUSTOMER_SERVICE,
    "TITLE_PURCHASE_CREDITS_EXPIRED" to R.string.TITLE_PURCHASE_CREDITS_EXPIRED,

    // Merchant
    "MERCHANT_CALVATOR_NOW" to R.string.MERCHANT_CALVATOR_NOW,
    "MERCHANT_CALVATOR_BUS" to R.string.MERCHANT_CALVATOR_BUS,
    "MERCHANT_CALVATOR_RIDE_HAILING" to R.string.MERCHANT_CALVATOR_RIDE_HAILING,

    "TITLE_PURCHASE_RETRY_CHARGING" to R.string.TITLE_PURCHASE_RETRY_CHARGING,

    //TopUp Additional
    "TOPUP_CUSTOMER_SERVICE" to R.string.TOPUP_CUSTOMER_SERVICE,
    "TOPUP_LOYALTY_BURN" to R.string.TOPUP_LOYALTY_BURN,
    "TOPUP_CASH_DELTA_NEGATIVE_CREDIT_BALANCED" to R.string.TOPUP_CASH_DELTA_NEGATIVE_CREDIT_BALANCED,
    "TOPUP_NEGATIVE_CREDIT_CHARGED_TO_CREDIT_CARD" to R.string.TOPUP_NEGATIVE_CREDIT_CHARGED_TO_CREDIT_CARD,
    "TOPUP_USER_CURRENCY_CHANGE" to R.string.TOPUP_USER_CURRENCY_CHANGE,
    "TOPUP_QITAF" to R.string.TOPUP_QITAF,
    "TOPUP_ETISALAT" to R.string.TOPUP_ETISALAT,
    "TOPUP" to R.string.TOPUP,

    "PURCHASE" to R.string.PURCHASE,
    "P2P" to R.string.P2P,
    "WALLET" to R.string.WALLET,
    "CARD" to R.string.CARD,
    "VISACARD" to R.string.VISACARD,
    "MASTERCARD" to R.string.MASTERCARD,
    "AMEX" to R.string.AMEX,

    //Transaction Direction
    "CREDIT" to R.string.CREDIT,
    "DEBIT" to R.string.DEBIT,
    // Ride hailing Service
    "CALVATOR_NOW" to R.string.CALVATOR_NOW,
    "CALVATOR_BUS" to R.string.CALVATOR_BUS,
    "CALVATOR_RIDE_HAILING" to R.string.CALVATOR_RIDE_HAILING,
    "SUCCESS" to R.string.SUCCESS,
    "PENDING" to R.string.PENDING,
    "FAILURE" to R.string.FAILURE,
    "CALVATOR_PAY" to R.string.CALVATOR_PAY,
    //TRANSACTION HISTORY SCREEN
    "Transaction_History" to R.string.Transaction_History,
    "EMPTY_TRANSACTION_HISTORY" to R.string.EMPTY_TRANSACTION_HISTORY,

    //TRANSACTION DETAILS SCREEN
    "Details" to R.string.Details,
    "Total" to R.string.Total,
    "Description" to R.string.Description,
    "TransactionID" to R.string.TransactionID,
    "Card_transaction_ID" to R.string.Card_transaction_ID,
    "Linked_transactions" to R.string.Linked_transactions,


    //PP Refusal Reason
    "CALVATOR_PAY_HELP_TEXT" to R.string.CALVATOR_PAY_HELP_TEXT,
    "PP_REFUSAL_REASON_0" to R.string.PP_REFUSAL_REASON_0,
    "PP_REFUSAL_REASON_1" to R.string.PP_REFUSAL_REASON_1,
    "PP_REFUSAL_REASON_2" to R.string.PP_REFUSAL_REASON_2,
    "PP_REFUSAL_REASON_3" to R.string.PP_REFUSAL_REASON_3,
    "PP_REFUSAL_REASON_4" to R.string.PP_REFUSAL_REASON_4,
    "PP_REFUSAL_REASON_5" to R.string.PP_REFUSAL_REASON_5,
    "PP_REFUSAL_REASON_6" to R.string.PP_REFUSAL_REASON_6,
    "PP_REFUSAL_REASON_8" to R.string.PP_REFUSAL_REASON_8,
    "PP_REFUSAL_REASON_12" to R.string.PP_REFUSAL_REASON_12,
    "PP_REFUSAL_REASON_13" to R.string.PP_REFUSAL_REASON_13,
    "PP_REFUSAL_REASON_15" to R.string.PP_REFUSAL_REASON_15,
    "PP_REFUSAL_REASON_17" to R.string.PP_REFUSAL_REASON_17,
    "PP_REFUSAL_REASON_19" to R.string.PP_REFUSAL_REASON_19,
    "PP_REFUSAL_REASON_20" to R.string.PP_REFUSAL_REASON_20,
    "PP_REFUSAL_REASON_21" to R.string.PP_REFUSAL_REASON_21,
    "PP_REFUSAL_REASON_23" to R.string.PP_REFUSAL_REASON_23,
    "PP_REFUSAL_REASON_24" to R.string.PP_REFUSAL_REASON_24,
    "PP_REFUSAL_REASON_25" to R.string.PP_REFUSAL_REASON_25,
    "PP_REFUSAL_REASON_27" to R.string.PP_REFUSAL_REASON_27,
    "PP_REFUSAL_REASON_28" to R.string.PP_REFUSAL_REASON_28,
    "PP_REFUSAL_REASON_29" to R.string.PP_REFUSAL_REASON_29,
    "PP_REFUSAL_REASON_30" to R.string.PP_REFUSAL_REASON_30,
    "PP_REFUSAL_REASON_35" to R.string.PP_REFUSAL_REASON_35,
    "PP_REFUSAL_REASON_36" to R.string.PP_REFUSAL_REASON_36,
    "PP_REFUSAL_REASON_39" to R.string.PP_REFUSAL_REASON_39,
    "TOPUP_SIGNUP_DRIVER_INVITATION" to R.string.TOPUP_SIGNUP_DRIVER_INVITATION,

    "PP_REFUSAL_REASON_7" to R.string.PP_REFUSAL_REASON_7,
    "PP_REFUSAL_REASON_9" to R.string.PP_REFUSAL_REASON_9,
    "PP_REFUSAL_REASON_10" to R.string.PP_REFUSAL_REASON_10,
    "PP_REFUSAL_REASON_11" to R.string.PP_REFUSAL_REASON_11,
    "PP_REFUSAL_REASON_14" to R.string.PP_REFUSAL_REASON_14,
    "PP_REFUSAL_REASON_16" to R.string.PP_REFUSAL_REASON_16,
    "PP_REFUSAL_REASON_18" to R.string.PP_REFUSAL_REASON_18,
    "PP_REFUSAL_REASON_22" to R.string.PP_REFUSAL_REASON_22,
    "PP_REFUSAL_REASON_26" to R.string.PP_REFUSAL_REASON_26,
    "PP_REFUSAL_REASON_31" to R.string.PP_REFUSAL_REASON_31,
    "PP_REFUSAL_REASON_32" to R.string.PP_REFUSAL_REASON_32,
    "PP_REFUSAL_REASON_33" to R.string.PP_REFUSAL_REASON_33,
    "PP_REFUSAL_REASON_34" to R.string.PP_REFUSAL_REASON_34,
    "PP_REFUSAL_REASON_37" to R.string.PP_REFUSAL_REASON_37,
    "PP_REFUSAL_REASON_38" to R.string.PP_REFUSAL_REASON_38,

    "DETAILED_TOPUP_MERCHANT_TRANSFER" to R.string.DETAILED_TOPUP_MERCHANT_TRANSFER,
    "TITLE_REFUND" to R.string.TITLE_REFUND,
    "DETAILED_REFUND_WALLET" to R.string.DETAILED_REFUND_WALLET,
    "DETAILED_REFUND_VISACARD" to R.string.DETAILED_REFUND_VISACARD,
    "DETAILED_REFUND_MASTERCARD" to R.string.DETAILED_REFUND_MASTERCARD,
    "DETAILED_REFUND_AMEX" to R.string.DETAILED_REFUND_AMEX,
    //Receipt
    "Get_Receipt" to R.string.Get_Receipt,
    "TITLE_PURCHASE_MOBILE_RECHARGE" to R.string.TITLE_PURCHASE_MOBILE_RECHARGE,
    //Add card
    "add_card_title" to R.string.add_card_title,
    "card_number_hint" to R.string.card_number_hint,
    "expiry_date_hint" to R.string.expiry_date_hint,
    "cvv_hint" to R.string.cvv_hint,
    "card_holder_hint" to R.string.card_holder_hint,
    "add_card_button" to R.string.add_card_button,
    "add_card_disclaimer" to R.string.add_card_disclaimer,
    "security_info" to R.string.security_info,
    "add_card_success_title" to R.string.add_card_success_title,
    "add_card_success_description" to R.string.add_card_success_description,
    "continue_text" to R.string.continue_text,
    "card_verification_title" to R.string.card_verification_title,
    "card_verification_description" to R.string.card_verification_description,
    "cvv_tooltip_text" to R.string.cvv_tooltip_text,
    "cvv_tooltip_title" to R.string.cvv_tooltip_title,
    "tooltip_ok_text" to R.string.tooltip_ok_text,
    "expiry_tooltip_title" to R.string.expiry_tooltip_title,
    "expiry_tooltip_text" to R.string.expiry_tooltip_text,
    "ok_text" to R.string.ok_text,
    "add_card_general_failure" to R.string.add_card_general_failure,
    "invalid_card_number_error" to R.string.invalid_card_number_error,
    "invalid_cvv_error" to R.string.invalid_cvv_error,
    "unsupported_card_error" to R.string.unsupported_card_error,
    "card_auth_required" to R.string.card_auth_required,
    "error_text" to R.string.error_text,
    "recharge_own_amount_hint" to R.string.recharge_own_amount_hint,
    "invalid_card_number" to R.string.invalid_card_number,
    "year_header" to R.string.year_header,
    "month_header" to R.string.month_header,
    "localized_aed" to R.string.localized_aed,
    "localized_sar" to R.string.localized_sar,
    "localized_bhd" to R.string.localized_bhd,
    "localized_usd" to R.string.localized_usd,
    "localized_kwd" to R.string.localized_kwd,
    "localized_qar" to R.string.localized_qar,
    "localized_pkr" to R.string.localized_pkr,
    "localized_egp" to R.string.localized_egp,
    "localized_mad" to R.string.localized_mad,
    "localized_jod" to R.string.localized_jod,
    "localized_cop" to R.string.localized_cop,
    "connection_dialog_message" to R.string.connection_dialog_message,
    "cpay_cancel_text" to R.string.cpay_cancel_text,
    "cpay_try_again" to R.string.cpay_try_again,
    "invalid_expiry_error" to R.string.invalid_expiry_error,
    "TITLE_PURCHASE_VOUCHER" to R.string.TITLE_PURCHASE_VOUCHER,
    "TITLE_PURCHASE_BIKE" to R.string.TITLE_PURCHASE_BIKE,
    "PURCHASE_CAPTAIN_DEBT_REPAYMENT" to R.string.PURCHASE_CAPTAIN_DEBT_REPAYMENT,
    "TITLE_PURCHASE_CAPTAIN_DEBT_REPAYMENT" to R.string.TITLE_PURCHASE_CAPTAIN_DEBT_REPAYMENT,
    "TOPUP_CAPTAIN_EARNINGS_TRANSFER" to R.string.TOPUP_CAPTAIN_EARNINGS_TRANSFER,
    "TITLE_TOPUP_CAPTAIN_EARNINGS_TRANSFER" to R.string.TITLE_TOPUP_CAPTAIN_EARNINGS_TRANSFER,
    "CALVATOR_CAPTAIN_PAYMENTS" to R.string.CALVATOR_CAPTAIN_PAYMENTS,
    "DETAILED_TOPUP_CAPTAIN_EARNINGS_TRANSFER" to R.string.CALVATOR_CAPTAIN_PAYMENTS

)


/**
 * Returns a resource id, not the text itself, so the caller still has to resolve it, for example
 * context.getString(getPayStringId("SUCCESS")). No entry in the map points at
 * R.string.empty_string. Getting that id back therefore means the key was not found, and a caller
 * can test for a miss by comparing the result with R.string.empty_string. Each call is a single
 * hash lookup on the key, so its cost does not grow with the number of entries.
 */
fun getPayStringId(key: String): Int {
    // The map's values are non-null Ints, so get returns null only for a missing key. The elvis
    // operator then supplies the fallback id, and the call never throws or returns null. Example:
    // "PP_REFUSAL_REASON_13" returns R.string.PP_REFUSAL_REASON_13 and "TOPUP" returns
    // R.string.TOPUP. "PP_REFUSAL_REASON_40", "success" and an empty key all miss and return
    // R.string.empty_string.
    return payStringsMap[key] ?: R.string.empty_string
}
