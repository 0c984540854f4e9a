/*
 * Compares two flattened item lists for DiffUtil. Rows are matched by id, and a group counts as
 * changed whenever its expansion differs, even if it is otherwise equal.
 */
package com.calvator.pay.core.widgets.faq

import androidx.recyclerview.widget.DiffUtil

class ItemDiffCallback(
        private val oldList: ItemList,
        private val newList: ItemList
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    override fun areItemsTheSame(oldPos: Int, newPos: Int): Boolean {
        return oldList[oldPos].id == newList[newPos].id
    }

    override fun areContentsTheSame(oldPos: Int, newPos: Int): Boolean {
        val oldItem = oldList[oldPos]
        val newItem = newList[newPos]
        // Non-groups need only equality; when both are groups, the expansion check is added.
        return oldItem == newItem && !(oldItem is Group<*> && newItem is Group<*> && oldItem.isExpanded != newItem.isExpanded)
    }

}
