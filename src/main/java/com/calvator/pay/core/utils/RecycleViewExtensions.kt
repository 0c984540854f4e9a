/*
 * Smooth-scrolls only when an adapter exists and pos is below itemCount.
 */
package com.calvator.pay.core.utils

import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.scrollToPos(pos: Int) {
    adapter?.let {
        if (pos < it.itemCount)
            smoothScrollToPosition(pos)
    }
}
