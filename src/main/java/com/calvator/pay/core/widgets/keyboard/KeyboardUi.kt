/*
 * Declares a single call to hide a keypad's decimal key.
 */
package com.calvator.pay.core.widgets.keyboard

interface KeyboardUi {
    fun hideDecimalPoint()
}
