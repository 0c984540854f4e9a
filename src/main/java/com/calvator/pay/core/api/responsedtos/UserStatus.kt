/*
 * Integer user status codes; NORMAL, 1, is UserCreditDetailsModel's default.
 */
package com.calvator.pay.core.api.responsedtos

object UserStatus {
    val NORMAL = 1
    val BLOCKED_DUE_TO_NEG_CREDIT = 2
    val BLOCKED_WITH_ONE_MORE_TRIP_ALLOWANCE = 3
    val BLOCKED_BY_ADMIN = 50
}
