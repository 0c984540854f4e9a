/*
 * Fixed web addresses for the terms page and transaction history icons.
 */
package com.calvator.pay.core.utils

val LINK_TERMS_CONDS: String = "https://www.pay-service.example/terms"

val PAY_ICONS_PATH: String = "https://icons.pay-service.example/prod-transactions-history-icons"
