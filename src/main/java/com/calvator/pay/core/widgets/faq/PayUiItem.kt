/*
 * The base for single-row items: itemCount is 1, and position 0 is the item itself. bindHolder
 * records this item on the holder, runs bind and then flushes data binding. unbindHolder checks
 * that the holder still points here before it runs unbind.
 */
package com.calvator.pay.core.widgets.faq

import android.view.View
import androidx.databinding.ViewDataBinding

abstract class PayUiItem<T : ViewDataBinding>(override val id: Long): Item<T> {

  constructor(id: Int): this(id.toLong())

  override val itemCount: Int get() = 1

  override fun getItem(position: Int) : Item<*> {
    // A lone row has only position 0.
    if (position != 0) { throw IndexOutOfBoundsException() }
    return this
  }

  /**
   * -1 means not found, which PayUiGroup passes through.
   */
  override fun getPosition(item: Item<*>) = if (item == this) 0 else -1

  override fun createHolder(itemView: View): ItemHolder<T> = ItemHolder<T>(itemView)

  @Suppress("UNCHECKED_CAST")
  override fun bindHolder(holder: ItemHolder<out T>) {
    (holder as ItemHolder<T>).item = this
    bind(holder.binding)
    // The binding applies its pending changes now instead of waiting for the next frame.
    holder.binding.executePendingBindings()
  }

  @Suppress("UNCHECKED_CAST")
  override fun unbindHolder(holder: ItemHolder<out T>) {
    (holder as ItemHolder<T>).apply {
      // This throws IllegalArgumentException if the holder has since been bound to another item.
      require(item == this@PayUiItem)
      unbind(holder.binding)
      holder.binding.executePendingBindings()
    }
  }

  open fun bind(binding: T) {}

  override fun viewAttached(holder: ItemHolder<out T>) {}

  open fun unbind(binding: T) {}

  override fun viewDetached(holder: ItemHolder<out T>) {}
}
