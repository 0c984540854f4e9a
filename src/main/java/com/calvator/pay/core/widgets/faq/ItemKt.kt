package com.calvator.pay.core.widgets.faq

/**
 * Walks items summing itemCount to find the one covering position. E.g. counts 1 and 3: position 2
 * goes to the second item as 1.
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

/**
 * Returns the flat index, or -1 when no item claims findItem.
 */
internal fun List<Item<*>>.getPosition(findItem: Item<*>): Int {
    var count = 0
    forEach { item ->
        val potentialPosition = item.getPosition(findItem)
        if (potentialPosition >= 0) {
            return count + potentialPosition
        }
        count += item.itemCount
    }

    return -1
}
