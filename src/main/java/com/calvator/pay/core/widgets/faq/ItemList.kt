package com.calvator.pay.core.widgets.faq

/**
 * This is a convenience wrapper over a List that multiplies out
 * the items into the indexed flat E size.
 *
 * For example say we had 3 Foos and 3 bars each with 5 Bazs
 * *  A  *
 * foos size = 3
 * bars size = 3
 * count = foos + bars
 * Foo(-1 offset to hide root) -> Baz
 * * Foo 1                    *
 * * Baz                      *
 * * Baz                      *
 * * Baz                      *
 * * Baz                      *
 * * Baz                      *
 * * Foo 2                    *
 * * Baz                      *
 * * Baz                      *
 * * Baz                      *
 * * Baz                      *
 * * Baz                      *
 * * Foo 3                    *
 * * Baz                      *
 * * Baz                      *
 * * Baz                      *
 * * Baz                      *
 * * Baz                      *
 * count = foos * baz size + "foos"
 * *  B  *
 * Bar(Foo) -> Baz
 * * Bar 1                     *
 * * Baz                       *
 * * Bar 2                     *
 * * Baz                       *
 * * Bar 3                     *
 * * Baz                       *
 */
class ItemList(
        private val backingList: List<Item<*>> = emptyList()
) {


    /**
     * Summed on every read, not cached, so changes to any itemCount show at once; each read walks
     * every top-level item.
     */
    val size
        get() = backingList.sumBy { it.itemCount }

    /**
     * Delegates to the top-level item covering position, passing the position relative to that
     * item's first row.
     */
    operator fun get(position: Int): Item<*> {
        return backingList.getItem(position)
    }

    /**
     * Finds the position of an item in the flat list
     */
    fun indexOf(item: Item<*>): Int {
        // Returns -1 when no top-level item reports a match.
        return backingList.getPosition(item)
    }
}
