/*
 * Nodes are immutable: withNext and withPrevious return new nodes and leave the original
 * untouched, so older versions of the set keep their links.
 */
package app.collections

import app.persistent.internal.Marker

/**
 * The links of one element of a [PersistentOrderedSet]: the elements before and after it in
 * insertion order, or [Marker.EMPTY] at either end of the list.
 */
internal class LinkedNode(val previous: Any?, val next: Any?) {
    /**
     * A node with no neighbours on either side, as for a set's only element.
     */
    constructor() : this(Marker.EMPTY, Marker.EMPTY)

    constructor(previous: Any?) : this(previous, Marker.EMPTY)

    /**
     * Compares by identity with the marker, so a null neighbour still counts as present.
     */
    val hasPrevious: Boolean get() = previous !== Marker.EMPTY

    val hasNext: Boolean get() = next !== Marker.EMPTY

    fun withNext(newNext: Any?) = LinkedNode(previous, newNext)

    fun withPrevious(newPrevious: Any?) = LinkedNode(newPrevious, next)
}
