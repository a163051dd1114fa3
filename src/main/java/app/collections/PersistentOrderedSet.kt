/*
 * Keeps an immutable set that remembers insertion order: a persistent hash map gives each element
 * a node linking to its neighbours, and first and last name the two ends. Each change returns a
 * new set over an updated map and leaves the receiver as it was. Bulk changes go through the
 * builder, which edits a mutable copy of the map and freezes it once. Iteration starts at first
 * and follows the links.
 */
package app.collections

import app.persistent.PersistentSet
import app.persistent.hashmap.PersistentHashMap
import app.persistent.internal.Marker

internal class PersistentOrderedSet<E>(
    val first: Any?,
    val last: Any?,
    val map: PersistentHashMap<E, LinkedNode>
) : AbstractSet<E>(), PersistentSet<E> {

    override val size get() = map.size

    override operator fun contains(element: E) = element in map

    override operator fun iterator(): Iterator<E> = OrderedSetIterator(first, map)

    override fun add(element: E): PersistentSet<E> {
        // Adding an element already present keeps its old position and returns the same instance.
        if (element in map) return this

        // A lone element has no neighbours, so it becomes both ends.
        if (isEmpty()) {
            val newMap = map.put(element, LinkedNode())
            return PersistentOrderedSet(element, element, newMap)
        }

        @Suppress("UNCHECKED_CAST")
        val oldLast = last as E

        @Suppress("UNCHECKED_CAST")
        val lastNode = map[oldLast] as LinkedNode

        // Appending c to [a, b]: b's node gains c as next, c gets a node pointing back at b, and
        // last becomes c.
        val newMap = map
            .put(oldLast, lastNode.withNext(element))
            .put(element, LinkedNode(oldLast))

        return PersistentOrderedSet(first, element, newMap)
    }

    override fun addAll(elements: Collection<E>): PersistentSet<E> {
        val builder = builder()
        builder.addAll(elements)
        return builder.build()
    }

    override fun remove(element: E): PersistentSet<E> {
        val node = (map[element] as LinkedNode?) ?: return this

        // Removing b from [a, b, c] relinks a to c and c back to a, with both ends unchanged.
        // Removing a has no previous node to fix, so first moves to b.
        var newMap = map.remove(element)

        if (node.hasPrevious) {
            @Suppress("UNCHECKED_CAST")
            val prevNode = newMap[node.previous] as LinkedNode

            newMap = newMap.put(node.previous as E, prevNode.withNext(node.next))
        }

        if (node.hasNext) {
            @Suppress("UNCHECKED_CAST")
            val nextNode = newMap[node.next] as LinkedNode

            newMap = newMap.put(node.next as E, nextNode.withPrevious(node.previous))
        }

        val newFirst = if (!node.hasPrevious) node.next else first
        val newLast = if (!node.hasNext) node.previous else last

        return PersistentOrderedSet(newFirst, newLast, newMap)
    }

    override fun removeAll(elements: Collection<E>): PersistentSet<E> {
        val builder = builder()
        builder.removeAll(elements)
        return builder.build()
    }

    override fun builder(): PersistentSet.SetBuilder<E> = PersistentOrderedSetBuilder(this)

    companion object {
        // Both ends of the empty set hold a marker rather than an element.
        private val EMPTY = PersistentOrderedSet<Nothing>(Marker.EMPTY, Marker.EMPTY, PersistentHashMap.empty())

        @Suppress("UNCHECKED_CAST")
        fun <E> empty(): PersistentSet<E> = EMPTY as PersistentOrderedSet<E>
    }
}
