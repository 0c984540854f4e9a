/*
 * True if any element equals s ignoring case; a null s never matches.
 */
package com.calvator.pay.core.extensions

internal fun List<String>.containsCaseInsensitive(s: String?): Boolean {
    for (item in this) {
        if (item.equals(s, ignoreCase = true))
            return true
    }
    return false
}
