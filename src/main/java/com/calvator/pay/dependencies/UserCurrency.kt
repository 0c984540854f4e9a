/*
 * Pairs a numeric currency id with the code shown to users.
 */
package com.calvator.pay.dependencies

data class UserCurrency(val id: Int, val displayCode: String)
