/*
 * Holder that creates a data binding for its root view at construction and carries a settable
 * reference to its item.
 */
package com.calvator.pay.core.widgets.faq

import android.view.View

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

open class ItemHolder<T : ViewDataBinding>(root: View) : RecyclerView.ViewHolder(root) {

    lateinit var item: Item<*>

    val binding: T = DataBindingUtil.bind(root)!!
}
