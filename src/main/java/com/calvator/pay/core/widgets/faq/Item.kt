package com.calvator.pay.core.widgets.faq

import android.view.View

import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding

interface Item<T : ViewDataBinding> {

    /**
     * ItemAdapter also uses this as the view type, so items sharing a layout share holders.
     */
    @get:LayoutRes
    val layout: Int

    val id: Long

    fun createHolder(itemView: View): ItemHolder<T>

    fun bindHolder(holder: ItemHolder<out T>)

    fun unbindHolder(holder: ItemHolder<out T>)

    fun viewDetached(holder: ItemHolder<out T>) = Unit

    fun viewAttached(holder: ItemHolder<out T>) = Unit

    /**
     * Number of flat rows this item fills; ItemList sums it for size and offsets.
     */
    val itemCount: Int

    fun getItem(position: Int): Item<*> {
        if (position in 0..itemCount) {
            return this
        } else {
            throw IndexOutOfBoundsException()
        }
    }

    /**
     * A single item matches only itself, at offset 0; -1 means not found.
     */
    fun getPosition(item: Item<*>): Int {
        return if (item == this) {
            0
        } else {
            -1
        }
    }
}
