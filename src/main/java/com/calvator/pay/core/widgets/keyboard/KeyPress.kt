/*
 * Key press values shared by the keypad view and the amount state, with a mapper from characters.
 */
package com.calvator.pay.core.widgets.keyboard

import java.io.Serializable

sealed class KeyPress : Serializable{
    object Dot : KeyPress()
    object Backspace : KeyPress()
    data class Digit(val magnitude: Int) : KeyPress()

    companion object {
        /**
         * Backspace has no character form; any character other than a digit or '.' throws
         * IllegalArgumentException.
         */
        fun toKeyPress(value: Char): KeyPress {
            return when (value) {
                '0' -> Digit(0)
                '1' -> Digit(1)
                '2' -> Digit(2)
                '3' -> Digit(3)
                '4' -> Digit(4)
                '5' -> Digit(5)
                '6' -> Digit(6)
                '7' -> Digit(7)
                '8' -> Digit(8)
                '9' -> Digit(9)
                '.' -> Dot
                else -> throw IllegalArgumentException("Unsupported value : $value")
            }
        }
    }
}
