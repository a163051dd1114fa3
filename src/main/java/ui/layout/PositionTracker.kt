/*
 * Keeps node rectangles in one flat LongArray and finds them by id with a linear scan. record adds
 * or overwrites an entry, change and remove adjust flags in place, and removeNode marks an entry
 * dead. clearUpdated resets the updated bits, and postDispatch squeezes dead entries out. pack,
 * first and second convert between two ints and one long.
 */
package ui.layout

/**
 * The tracked rectangles of layout nodes, three longs per entry in [items]:
 * the packed left/top, the packed right/bottom, and the meta long. The meta holds the node id in
 * bits 0-25, the parent id in bits 26-51 (all ones for none), the "updated" flag in bit 61 and the
 * two node-kind flags in bits 62 and 63. Removed entries stay as [REMOVED] until [postDispatch]
 * compacts the list.
 */
class PositionTracker {
    /**
     * Starts with room for 64 entries (192 longs) and doubles when full, so the 65th entry grows
     * the array to 384. The array never shrinks; compaction only lowers itemsSize.
     */
    var items = LongArray(INITIAL_CAPACITY * 3)
        private set

    /** The number of longs in use (three per entry). */
    var itemsSize = 0
        private set

    /**
     * Each lookup scans every live entry, so its cost grows with the number tracked. Ids are
     * matched on their low 26 bits, so only ids from 0 to 67,108,863 can be found again.
     */
    private fun indexOf(id: Int): Int {
        var i = 0
        while (i < itemsSize) {
            val meta = items[i + 2]
            if (meta != REMOVED && (meta.toInt() and ID_MASK) == id) return i
            i += 3
        }
        return -1
    }

    /** True when [id] is tracked with exactly this rectangle. */
    fun isUnchanged(id: Int, left: Int, top: Int, right: Int, bottom: Int): Boolean {
        val i = indexOf(id)
        // Compares the packed corners, so both the position and the size must match exactly. An
        // untracked id never counts as unchanged.
        return i >= 0 && items[i] == pack(left, top) && items[i + 1] == pack(right, bottom)
    }

    /** The same test for a rectangle computed from transformed bounds. */
    fun isUnchangedBounds(id: Int, left: Int, top: Int, right: Int, bottom: Int): Boolean =
        isUnchanged(id, left, top, right, bottom)

    /** Tracks [id] with this rectangle, parent and flags, marked updated. */
    fun record(
        id: Int,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        parentId: Int,
        invalidate: Boolean,
        relayout: Boolean,
    ) {
        var i = indexOf(id)
        if (i < 0) {
            if (itemsSize + 3 > items.size) items = items.copyOf(items.size * 2)
            i = itemsSize
            itemsSize += 3
        }
        items[i] = pack(left, top)
        items[i + 1] = pack(right, bottom)
        // The parent id is masked to 26 bits first, which turns -1 into the all-ones value for no
        // parent. Recording an existing id overwrites its slot and its kind flags.
        items[i + 2] = (id.toLong() and ID_MASK.toLong()) or
            ((parentId.toLong() and ID_MASK.toLong()) shl PARENT_SHIFT) or
            UPDATED or
            (if (invalidate) INVALIDATE else 0L) or
            (if (relayout) RELAYOUT else 0L)
    }

    /** Drops the entry of [id]; the space is reclaimed by [postDispatch]. */
    fun removeNode(id: Int) {
        val i = indexOf(id)
        // Only the meta is overwritten. indexOf and clearUpdated skip the slot until postDispatch
        // drops it.
        if (i >= 0) items[i + 2] = REMOVED
    }

    /**
     * Takes the entry of [id] out of the settled entries: it is marked updated, so the next
     * dispatch reports its rectangle again. The entry itself stays.
     */
    fun remove(id: Int) {
        val i = indexOf(id)
        if (i >= 0) items[i + 2] = items[i + 2] or UPDATED
    }

    /** Sets the two node-kind flags of [id]. */
    fun change(id: Int, invalidate: Boolean, relayout: Boolean) {
        val i = indexOf(id)
        if (i < 0) return
        // Both kind bits are cleared before the new ones are set, so passing false removes a flag.
        val meta = items[i + 2] and (INVALIDATE or RELAYOUT).inv()
        items[i + 2] = meta or (if (invalidate) INVALIDATE else 0L) or (if (relayout) RELAYOUT else 0L)
    }

    /**
     * Clears only the updated bit of each live entry, leaving ids, parents and kind flags as they
     * are.
     */
    fun clearUpdated() {
        var i = 0
        while (i < itemsSize) {
            if (items[i + 2] != REMOVED) items[i + 2] = items[i + 2] and UPDATED.inv()
            i += 3
        }
    }

    /** Compacts the list, dropping removed entries. */
    fun postDispatch() {
        var write = 0
        var read = 0
        while (read < itemsSize) {
            if (items[read + 2] != REMOVED) {
                // Copies an entry only when earlier slots were removed; the surviving entries keep
                // their order.
                if (write != read) {
                    items[write] = items[read]
                    items[write + 1] = items[read + 1]
                    items[write + 2] = items[read + 2]
                }
                write += 3
            }
            read += 3
        }
        itemsSize = write
    }

    companion object {
        private const val INITIAL_CAPACITY = 64
        private const val ID_MASK = 0x3ffffff
        private const val PARENT_SHIFT = 26
        private const val UPDATED = 1L shl 61
        private const val INVALIDATE = 1L shl 62
        private const val RELAYOUT = 1L shl 63

        /** A removed entry: no id a node can have, and not updated. */
        private const val REMOVED = ID_MASK.toLong()

        /** Packs two ints, the first in the high half. */
        fun pack(first: Int, second: Int): Long = (first.toLong() shl 32) or (second.toLong() and 0xffffffffL)

        /**
         * The arithmetic shift restores a negative first value: pack(-5, 3) gives back -5 here and
         * 3 from second.
         */
        fun first(packed: Long): Int = (packed shr 32).toInt()

        fun second(packed: Long): Int = packed.toInt()
    }
}
