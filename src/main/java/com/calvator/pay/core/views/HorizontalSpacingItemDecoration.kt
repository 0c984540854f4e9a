/*
 * Spaces RecyclerView items horizontally: the first and last items get the outer spacing on their
 * outside edge, and neighbours each take half the middle spacing so that the gap between two items
 * adds up to it. Every item also gets the outer spacing above and below.
 */
package com.calvator.pay.core.views

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class HorizontalSpacingItemDecoration(
    private val outerSpacing: Int,
    private val middleSpacing: Int
) : RecyclerView.ItemDecoration() {

    constructor(spacing: Int) : this(spacing, spacing)

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildViewHolder(view).adapterPosition
        val itemCount = state.itemCount
        // A single item is both first and last, so it gets outer spacing on both sides.
        when (position) {
            0 -> {
                outRect.left = outerSpacing
                outRect.right = if (itemCount == 1) outerSpacing else middleSpacing / 2
            }
            itemCount - 1 -> {
                outRect.right = outerSpacing
                outRect.left = middleSpacing / 2
            }
            else -> {
                // With outer 16 and middle 10, the first item gets 16 left and 5 right, middle
                // items 5 and 5, and the last 5 and 16, so adjacent items sit 10 apart.
                outRect.left = middleSpacing / 2
                outRect.right = middleSpacing / 2
            }
        }
        outRect.bottom = outerSpacing
        outRect.top = outerSpacing
    }
}
