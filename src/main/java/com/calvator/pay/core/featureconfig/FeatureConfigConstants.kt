/*
 * String constants for feature configuration: a tag, the name of a separate Firebase app, a
 * fetch-interval key, and keys for feature toggles and card-payment permissions.
 */
package com.calvator.pay.core.featureconfig

const val FeatureConfigTag = "feature_config"

// firebase
internal const val FirebaseAppName = "pay_sdk_firebase"
internal const val MinimumFetchInterval = "minimum_fetch_interval"

// feature toggles
const val SettleBalanceToggleKey = "settle_balance"

const val AddAmountToggleKey = "add_amount"

const val SendAmountToggleKey = "send_amount"

const val GiftCardsToggleKey = "gift_cards"

// mobile recharge and card payment toggles
const val MobileRechargeKey = "mobile_recharge"

/**
 * This controls whether cards are allowed in mobile recharge, and it sits apart from the
 * MobileRechargeKey toggle.
 */
const val AllowCardsInMobileRecharge = "allow_cards_mobile_recharge"

const val AllowCardsInGiftCards = "allow_cards_gift_cards"
