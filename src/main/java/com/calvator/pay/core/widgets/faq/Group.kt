/*
 * Item that also holds child items and an expanded state the adapter reacts to.
 */
package com.calvator.pay.core.widgets.faq

import androidx.databinding.ViewDataBinding

interface Group<T: ViewDataBinding>: Item<T>{
    val childCount: Int
    var isExpanded: Boolean
    fun toggleExpanded()

    fun addItem(item: Item<*>)
    fun removeItem(item: Item<*>)
}
