/*
 * Regex replacement helpers that keep text styling. When the source or replacement is Spanned,
 * matches are replaced inside a SpannableStringBuilder so spans survive. Otherwise plain Regex
 * replacement runs and a String comes back. The private replace turns a match's inclusive IntRange
 * into the exclusive end that Editable.replace expects.
 */
package com.calvator.pay.core.extensions

import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned

/**
 * The plain branch uses Regex.replace, which reads $ and backslash in the replacement as group
 * syntax; the span branch inserts it literally.
 */
internal fun CharSequence.replaceWithSpans(regex: Regex, replacement: CharSequence): CharSequence =
        if (this is Spanned || replacement is Spanned) {
            var text: CharSequence = this
            var findMatch: MatchResult? = regex.find(text)
            if (findMatch != null) {
                val builder = SpannableStringBuilder(text)
                do {
                    // For example, "aXa" with regex a and replacement bb: the first pass gives
                    // "bbXa", the search restarts at index 2 and the next match is at 3.
                    builder.replace(findMatch!!.range.first, findMatch.range.last + 1, replacement)
                    text = builder
                    // The search goes on after the inserted replacement, so each match is replaced
                    // once, as in the plain-string branch.
                    findMatch = regex.find(text, findMatch.range.first + replacement.length)
                } while (findMatch != null)
            }
            text
        } else {
            regex.replace(this, replacement.toString())
        }

internal fun CharSequence.replaceFirstWithSpans(regex: Regex, replacement: CharSequence): CharSequence =
        if (this is Spanned || replacement is Spanned) {
            var text = this
            val findMatch: MatchResult? = regex.find(text)
            if (findMatch != null) {
                text = replace(SpannableStringBuilder(text), findMatch.range, replacement)
            }
            text
        } else {
            regex.replaceFirst(this, replacement.toString())
        }

/**
 * This form builds a SpannableStringBuilder once any match exists, even for plain input; with no
 * match the receiver comes back unchanged.
 */
internal fun CharSequence.replaceWithSpans(regex: Regex, transform: (MatchResult) -> CharSequence): CharSequence {
    var text: CharSequence = this
    var findMatch: MatchResult? = regex.find(text)
    if (findMatch != null) {
        val builder = SpannableStringBuilder(text)
        do {
            val replacement = transform(findMatch!!)
            builder.replace(findMatch.range.first, findMatch.range.last + 1, replacement)
            text = builder
            findMatch = regex.find(text, findMatch.range.first + replacement.length)
        } while (findMatch != null)
    }
    return text
}

private fun replace(editable: Editable, range: IntRange, replacement: CharSequence): Editable =
        editable.replace(range.first, range.last + 1, replacement)
