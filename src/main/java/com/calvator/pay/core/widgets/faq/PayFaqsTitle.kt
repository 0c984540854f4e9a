/*
 * A heading row that owns one PayFaqQuestion for each FAQ and passes the same scroll and expansion
 * callbacks down to every question. It starts expanded. A tap toggles it and reports the change,
 * and opening it scrolls to the row childCount places below the heading. bind sets the title and
 * indicator and adjusts the bottom margin to match the expansion state.
 */
package com.calvator.pay.core.widgets.faq

import android.view.View
import android.view.ViewGroup
import com.calvator.pay.core.R
import com.calvator.pay.core.databinding.PayInfoTitleItemBinding
import com.calvator.pay.core.utils.dipsToPixels

class PayFaqsTitle(
  faqs: List<PayFaq>,
  val title: String,
  val scrollToPosition: (Int) -> Unit,
  val itemExpanded: (Group<*>, Int) -> Unit
): PayUiGroup<PayInfoTitleItemBinding>(R.string.voucher_learn_more, true) {

  init {
    faqs.forEach { faq ->
      addItem(PayFaqQuestion(faq, scrollToPosition, itemExpanded))
    }
  }

  override val layout: Int
    get() = R.layout.pay_info_title_item

  override fun createHolder(itemView: View): ItemHolder<PayInfoTitleItemBinding> {
    return super.createHolder(itemView).also { holder ->
      holder.binding.root.setOnClickListener {
        (holder.item as? Group<*>)?.let { group ->
          group.toggleExpanded()
          itemExpanded(group, holder.adapterPosition)
          if (group.isExpanded) {
            // childCount counts the rows of opened questions as well; with three collapsed
            // questions and the heading at 0, it scrolls to 3, the last question.
            scrollToPosition(holder.adapterPosition + childCount)
          }
        }
      }
    }
  }

  override fun bind(binding: PayInfoTitleItemBinding) {
    binding.root.apply {
      binding.title.text = title

      binding.expandIndicator.isSelected = isExpanded

      // The cast expects margin layout params from the parent, and assigning them back applies the
      // new margin.
      layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
        // The bottom margin is 16dp when expanded and 24dp when collapsed, converted to pixels for
        // the device.
        bottomMargin = context.dipsToPixels(if (isExpanded) 16 else 24)
      }
    }
  }

}
