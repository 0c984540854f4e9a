/*
 * Models the amount typed on the keypad as immutable states: consume applies one key press and
 * returns the next state, which callers keep in place of the old one, and inBigDecimals turns the
 * collected digits into a number.
 */
package com.calvator.pay.core.widgets.keyboard

import java.io.Serializable
import java.math.BigDecimal

/**
 * Represents the data structure for the number we enter in a keyboard, for use with KeyboardView.
 *
 * State transitions are:
 * Nil -> Integral || Fractional || Nil
 * Integral -> Integral || Fractional || Nil
 * Fractional -> Fractional || Integral || Nil
 */
sealed class EnteredAmountState : Serializable {

        object Nil : EnteredAmountState() {
        override fun consume(keyPress: KeyPress): EnteredAmountState {
            return when (keyPress) {
                is KeyPress.Dot -> Fractional(listOf(KeyPress.Digit(0)), listOf())
                is KeyPress.Backspace -> Nil
                is KeyPress.Digit -> if (keyPress.magnitude == 0) Nil else Integral(listOf(keyPress))
            }
        }

        override fun inBigDecimals(): BigDecimal = BigDecimal.ZERO
    }

    data class Integral(val integrals: List<KeyPress.Digit>) : EnteredAmountState() {
        override fun consume(keyPress: KeyPress): EnteredAmountState {
            return when (keyPress) {
                is KeyPress.Dot -> Fractional(this.integrals, listOf())
                is KeyPress.Backspace -> if (integrals.size == 1) Nil else Integral(integrals.dropLast(1))
                is KeyPress.Digit -> Integral(integrals + keyPress)
            }
        }

        fun length(): Int = integrals.size

        override fun inBigDecimals(): BigDecimal {
            return integrals.print().toBigDecimal()
        }
    }

    data class Fractional(val integrals: List<KeyPress.Digit>, val cents: List<KeyPress.Digit>) : EnteredAmountState() {
        override fun consume(keyPress: KeyPress): EnteredAmountState {
            return when (keyPress) {
                is KeyPress.Dot -> this
                is KeyPress.Backspace -> if (cents.isEmpty()) {
                    // Backspace on a bare point returns to Nil if only the added zero precedes it,
                    // else to Integral with the same digits.
                    if (integrals == listOf<KeyPress.Digit>(KeyPress.Digit(0))) Nil else Integral(this.integrals)
                } else {
                    Fractional(integrals, cents.dropLast(1))
                }
                is KeyPress.Digit -> Fractional(this.integrals, cents + keyPress)
            }
        }

        override fun inBigDecimals(): BigDecimal {
            // Digits 1, 2 and 5 after the point give "12.5"; with no cents, "12." parses as 12.
            return (integrals.print() + "." + cents.print()).toBigDecimal()
        }
    }

    fun List<KeyPress.Digit>.print(): String {
        return this.map { it.magnitude }.joinToString("")
    }

    abstract fun consume(keyPress: KeyPress): EnteredAmountState
    abstract fun inBigDecimals(): BigDecimal
}
