/*
 * Declares three top-level integer limit constants shared across the package.
 */
package com.calvator.pay.core.utils

val LIMIT_DECIMAL_3 = 3
val LIMIT_INTEGER_5 = 5
val LIMIT_AMOUNT = 9999999
