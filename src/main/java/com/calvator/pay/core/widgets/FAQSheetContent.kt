/*
 * Shows a list of FAQ entries in a bottom sheet with rounded corners. Nothing is listed until init
 * is called. init wraps each PayFaq in a PayFaqQuestion, passing the recycler's scrollToPos and
 * the adapter's onItemExpanded as callbacks. It gives the list to the adapter, attaches a vertical
 * LinearLayoutManager and smooth-scrolls toward position 1.
 */
package com.calvator.pay.core.widgets

import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.calvator.pay.core.databinding.PayLearnMoreSheetBinding
import com.calvator.pay.core.utils.scrollToPos
import com.calvator.pay.core.widgets.faq.ItemAdapter
import com.calvator.pay.core.widgets.faq.PayFaq
import com.calvator.pay.core.widgets.faq.PayFaqQuestion

class FAQSheetContent(context: Context) : BottomSheetContent(context) {
    private val binding = PayLearnMoreSheetBinding.inflate(LayoutInflater.from(context), this, true)

    override fun hasRoundedCorners(): Boolean {
        return true
    }

    fun init(faqs: List<PayFaq>) {
        val adapter = ItemAdapter()
        val recyclerView = binding.learnMoreRecycler
        val items = ArrayList<PayFaqQuestion>()
        // An empty faqs list leaves items empty, so the adapter still gets an empty list.
        if (!faqs.isEmpty()) {
            items.addAll(faqs.map {
                PayFaqQuestion(it, recyclerView::scrollToPos, adapter::onItemExpanded)
            })
        }
        adapter.setItems(items)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.smoothScrollToPosition(1)
    }
}
