/*
 * Calls onLoadMore during downward scrolls once the last item is reached and predicate returns
 * true. It fires on every such scroll event, so predicate alone keeps repeated loads from
 * starting.
 */
package com.calvator.pay.core.widgets

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class RecyclerViewScrollListener(private val linearLayoutManager: LinearLayoutManager,
                                 val predicate: (() -> Boolean),
                                 val onLoadMore: (() -> Unit)
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy > 0) {
            val visibleItemCount = linearLayoutManager.childCount
            val totalItemCount = linearLayoutManager.itemCount
            val firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition()

            val canStartPagination = predicate.invoke()

            // With 10 visible children, first visible position 40 and 50 items, 40 + 10 ≥ 50
            // triggers a load.
            if (canStartPagination && visibleItemCount + firstVisibleItemPosition >= totalItemCount) {
                onLoadMore.invoke()
            }

        }
    }

}
