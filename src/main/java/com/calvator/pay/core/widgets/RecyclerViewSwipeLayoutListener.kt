/*
 * Enables the SwipeRefreshLayout only while the list's first laid-out child is not scrolled above
 * the top edge.
 */
package com.calvator.pay.core.widgets

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class RecyclerViewSwipeLayoutListener(private val swipeRefreshLayout: SwipeRefreshLayout) :
    RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // An empty list counts as top 0, so refresh stays enabled.
        val topRowVerticalPosition =
            if (recyclerView.childCount == 0) 0 else recyclerView.getChildAt(
                0
            ).top
        swipeRefreshLayout.isEnabled = topRowVerticalPosition >= 0
    }
}
