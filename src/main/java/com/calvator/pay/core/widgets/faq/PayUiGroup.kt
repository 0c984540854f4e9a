/*
 * Spreads an expandable item over a flat row range: the group's own row is position 0, and its
 * children's rows follow only while it is expanded. itemCount, getItem and getPosition translate
 * between that range and the children list. Children can be added or removed in either state.
 */
package com.calvator.pay.core.widgets.faq

import androidx.databinding.ViewDataBinding

abstract class PayUiGroup<T : ViewDataBinding>(
  id: Long,
  override var isExpanded: Boolean = false
): PayUiItem<T>(id), Group<T> {

  constructor(id: Int, isExpanded: Boolean = false) : this(id.toLong(), isExpanded)

  private val children = mutableListOf<Item<*>>()

  /**
   * For an expanded group whose children take 1 and 2 rows, this is 4; a collapsed group gives 1.
   */
  override val itemCount: Int get() = 1 + if (isExpanded) children.map { it.itemCount }.sum() else 0

  /**
   * This ignores expansion, so callers can use it to locate the last child row before the group
   * opens.
   */
  override val childCount: Int get() = children.map { it.itemCount }.sum()

  override fun toggleExpanded() {
    isExpanded = !isExpanded
  }

  override fun getItem(position: Int): Item<*> {
    return when {
      // This covers position 0 and any position while collapsed; PayUiItem returns this for 0 and
      // throws for anything else, including negatives.
      !isExpanded || position <= 0 -> super<PayUiItem>.getItem(position)
      else -> children.getItem(position - 1)
    }
  }

  override fun getPosition(item: Item<*>): Int {
    return when {
      !isExpanded || item == this -> super<PayUiItem>.getPosition(item)
      // Child positions are shifted by one for the group's own row
      else -> children.getPosition(item).let {
        // A negative not-found result is returned unchanged instead of being shifted.
        if (it >= 0) { it + 1 } else { it }
      }
    }
  }

  override fun addItem(item: Item<*>) {
    children.add(item)
  }

  override fun removeItem(item: Item<*>) {
    children.remove(item)
  }

}
