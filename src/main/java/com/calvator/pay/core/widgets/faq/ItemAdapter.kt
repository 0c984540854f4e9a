/*
 * Adapter over a flat ItemList in which each row's view type is its item's layout resource, so
 * holders are inflated from that layout and created by a matching item. Stable ids come from
 * Item.id, and setItems swaps lists through DiffUtil.
 */
package com.calvator.pay.core.widgets.faq

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

@Suppress("UNCHECKED_CAST")
class ItemAdapter : RecyclerView.Adapter<ItemHolder<*>>() {

    private var lastLookupItem: Item<*>? = null
    private var items = ItemList()

    init {
        setHasStableIds(true)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int) = items[position].id

    override fun getItemViewType(position: Int) = items[position]
        .also {
            // Cached because onCreateViewHolder only receives the view type, and the item just
            // asked for its type usually matches, which spares a scan.
            lastLookupItem = it
        }.layout

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): ItemHolder<*> {
        val view = LayoutInflater.from(parent.context).inflate(type, parent, false)
        return getItemForViewType(type).createHolder(view)
    }

    override fun onBindViewHolder(holder: ItemHolder<*>, position: Int) {
        (items[position] as Item<ViewDataBinding>).bindHolder(holder)
    }

    override fun onViewRecycled(holder: ItemHolder<*>) {
        (holder.item as Item<ViewDataBinding>).unbindHolder(holder)
    }

    override fun onViewAttachedToWindow(holder: ItemHolder<*>) {
        (holder.item as Item<ViewDataBinding>).viewAttached(holder)
    }

    override fun onViewDetachedFromWindow(holder: ItemHolder<*>) {
        (holder.item as Item<ViewDataBinding>).viewDetached(holder)
    }

    fun setItems(list: List<Item<*>>) {
        val old = items
        val new = ItemList(list)
        // The diff is computed while the old list is still present, and updates are dispatched
        // only after items points at the new list.
        val diff = calculateDiff(old, new)
        items = new
        diff.dispatchUpdatesTo(this)
    }

    private fun getItemForViewType(type: Int): Item<*> {
        lastLookupItem?.let {
            if (it.layout == type) {
                return it
            }
        }

        // Fallback scan of all flat rows; it throws if no current item uses this layout.
        for (i in 0 until itemCount) {
            val potentialItem = items[i]
            if (potentialItem.layout == type) {
                return potentialItem
            }
        }

        throw IllegalStateException("Could not find model for view type: $type")
    }

    fun onItemExpanded(item: Group<*>, itemPos: Int) {
        notifyItemChanged(itemPos)
        // isExpanded is read as the new state, so the caller toggles first. For a group at 4 with
        // 3 children, rows 5 to 7 are inserted or removed.
        if(item.isExpanded) {
            notifyItemRangeInserted(itemPos + 1, item.childCount)
        } else {
            notifyItemRangeRemoved(itemPos + 1, item.childCount)
        }
    }
}

private fun calculateDiff(old: ItemList, list: ItemList) =
        DiffUtil.calculateDiff(ItemDiffCallback(old, list))
