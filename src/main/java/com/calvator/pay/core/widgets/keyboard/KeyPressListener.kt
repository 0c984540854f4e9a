/*
 * Callback receiving each key press the keypad view reports.
 */
package com.calvator.pay.core.widgets.keyboard

interface KeyPressListener {
    fun onKeyPress(keyPress: KeyPress)
}
