/*
 * Answer row for one FAQ entry, built on the answer layout; its base receives the answer text's
 * hash code.
 */
package com.calvator.pay.core.widgets.faq

import com.calvator.pay.core.R
import com.calvator.pay.core.databinding.PayFaqAnswerItemBinding

class PayFaqAnswer(private val faq: PayFaq) :
        PayUiItem<PayFaqAnswerItemBinding>(faq.answer.hashCode()) {

    override val layout: Int
        get() = R.layout.pay_faq_answer_item

    override fun bind(binding: PayFaqAnswerItemBinding) {
        binding.answer.text = faq.answer
    }
}
