/*
 * Question-and-answer pair; equality and hashing come from both strings.
 */
package com.calvator.pay.core.widgets.faq

data class PayFaq(
        val question: String,
        val answer: String
)
