/*
 * Checks for blank text and builds initials from words; getInitialChars uses isBlank to reject
 * null or whitespace-only text before it splits.
 */
package com.calvator.pay.core.utils

object StringUtils {

    fun isBlank(string: String?): Boolean {
        return !isNotBlank(string)
    }

    fun isNotBlank(string: String?): Boolean {
        // Trimming drops every char at or below a space, so tabs and newlines also count as blank.
        return string != null && string.trim { it <= ' ' }.isNotEmpty()
    }

    fun getInitialChars(text: String?, numOfChars: Int): String {
        if (isBlank(text)) {
            return ""
        }
        // Splitting on single spaces leaves empty words between repeated spaces, and the loop
        // skips them; "red  blue sky" with 2 gives "rb". A numOfChars of 0 or less still returns
        // one char, because the check runs after the append.
        val words = text!!.trim { it <= ' ' }.split(Regex(" "))
            .dropLastWhile { it.isEmpty() }
            .toTypedArray()
        val initials = StringBuilder()
        for (word in words) {
            if (word.isNotEmpty()) {
                initials.append(word[0])
                if (initials.length >= numOfChars) {
                    break
                }
            }
        }
        return initials.toString()
    }

}
