/*
 * Reformats card input after every edit into groups of four separated by single spaces. It first
 * deletes every space that is not at a group boundary or that ends the text. It then inserts a
 * space wherever a digit sits at a boundary.
 */
package com.calvator.pay.core.widgets

import android.text.Editable
import android.text.TextWatcher

open class MaskCardNumberTextWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(editable: Editable?) {
        editable?.let {
            removeExtraSpacesIfAny(it)
            insertSpaceEveryFourthCharacter(it)
        }
    }

    /**
     * For "12345678", index 4 holds '5', so a space goes in, giving "1234 5678". Index 9 equals
     * the length, so the loop stops.
     */
    private fun insertSpaceEveryFourthCharacter(editable: Editable) {
        var index = 4
        while (index < editable.length) {
            if (Character.isDigit(editable[index])) {
                editable.insert(index, " ")
            }
            index += 5
        }
    }

    private fun removeExtraSpacesIfAny(editable: Editable): Int {
        var index = 0
        while (index < editable.length) {
            if (Character.isSpaceChar(editable[index]) && isIncorrectPosition(index, editable)) {
                editable.delete(index, index + 1)
                // The delete shifts the next character into this index, so it is checked again
                // without advancing.
                continue
            }
            index++
        }
        return index
    }

    private fun isIncorrectPosition(index: Int, editable: Editable): Boolean {
        // Spaces are valid only at indices 4, 9, 14…; "1234 " keeps no trailing space because
        // index 4 is the last character.
        return (index + 1) % 5 != 0 || (index + 1) == editable.length
    }
}
