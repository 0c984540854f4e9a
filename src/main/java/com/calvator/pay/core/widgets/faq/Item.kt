/*
 * Describes one list model, with its layout, stable id, holder hooks and flat row count; the list
 * extensions map flat adapter positions across a sequence of models.
 */
package com.calvator.pay.core.widgets.faq

import android.view.View

import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding

interface Item<T : ViewDataBinding> {

    @get:LayoutRes
    val layout: Int

    val id: Long

    fun createHolder(itemView: View): ItemHolder<T>

    fun bindHolder(holder: ItemHolder<out T>)

    fun unbindHolder(holder: ItemHolder<out T>)

    fun viewDetached(holder: ItemHolder<out T>) = Unit

    fun viewAttached(holder: ItemHolder<out T>) = Unit

    val itemCount: Int

    fun getItem(position: Int): Item<*> {
        if (position in 0..itemCount) {
            return this
        } else {
            throw IndexOutOfBoundsException()
        }
    }

    fun getPosition(item: Item<*>): Int {
        return if (item == this) {
            0
        } else {
            -1
        }
    }
}

/**
 * Walks the items while summing row counts. With counts [1,3,2] and position 2, the first item is
 * skipped (offset 1) and the second is asked for local position 1. Past the end it throws,
 * reporting the total counted.
 */
internal fun List<Item<*>>.getItem(position: Int): Item<*> {
    var offset = 0
    forEach { item ->
        if (position < offset + item.itemCount) {
            return item.getItem(position - offset)
        }
        offset += item.itemCount
    }

    throw IndexOutOfBoundsException("Requested position $position in adapter but there are only $offset items")
}

internal fun List<Item<*>>.getPosition(findItem: Item<*>): Int {
    var count = 0
    forEach { item ->
        val potentialPosition = item.getPosition(findItem)
        if (potentialPosition >= 0) {
            // A match is shifted by the rows of all earlier items; -1 means no item matched.
            return count + potentialPosition
        }
        count += item.itemCount
    }

    return -1
}
