/*
 * A collapsible FAQ row that shows one question and holds a PayFaqAnswer for the same FAQ as its
 * only child. A tap toggles the group, reports it and its adapter position through itemExpanded,
 * and asks for a scroll only when the group is now open. bind shows the expansion state by
 * selecting the question and hiding the divider while open.
 */
package com.calvator.pay.core.widgets.faq

import android.view.View
import com.calvator.pay.core.R
import com.calvator.pay.core.databinding.PayFaqQuestionItemBinding
import com.calvator.pay.core.utils.visibleWhenTrue

class PayFaqQuestion(
  private val faq: PayFaq,
  val scrollToPosition: (Int) -> Unit,
  val itemExpanded: (Group<*>, Int) -> Unit
) : PayUiGroup<PayFaqQuestionItemBinding>(faq.question.hashCode(), false) {

  init {
    addItem(PayFaqAnswer(faq))
  }

  override val layout: Int
    get() = R.layout.pay_faq_question_item

  override fun createHolder(itemView: View): ItemHolder<PayFaqQuestionItemBinding> {
    return super.createHolder(itemView).also { holder ->
      holder.binding.root.setOnClickListener {
        (holder.item as? Group<*>)?.let { group ->
          group.toggleExpanded()
          // The toggle happens first, so the callback sees the new expansion state.
          itemExpanded(group, holder.adapterPosition)
          if (group.isExpanded) {
            // The target is this row's position plus childCount, which is the sum of the
            // children's itemCount; if the answer takes one row, a question at 5 scrolls to 6.
            scrollToPosition(holder.adapterPosition + childCount)
          }
        }
      }
    }
  }

  override fun bind(binding: PayFaqQuestionItemBinding) {
    binding.question.apply {
      text = faq.question

      isSelected = isExpanded
    }
    binding.divider.apply { visibleWhenTrue(!isExpanded) }
  }
}
