/*
 * Gives the mutable side of the ordered set. It copies the ends and a builder of the node map from
 * a set, edits them in place with the same linking rules, and turns them back into a set on build.
 * Iterators it hands out read the same map builder and watch its modification count.
 */
package app.collections

import app.persistent.PersistentSet
import app.persistent.hashmap.PersistentHashMapBuilder
import app.persistent.internal.Marker
import app.persistent.internal.Preconditions

internal class PersistentOrderedSetBuilder<E>(var set: PersistentOrderedSet<E>) :
    AbstractMutableSet<E>(), PersistentSet.SetBuilder<E> {
    var first: Any? = set.first
    var last: Any? = set.last
    val map: PersistentHashMapBuilder<E, LinkedNode> = set.map.builder()

    override val size: Int get() = map.size

    override fun add(element: E): Boolean {
        if (element in map) return false

        if (isEmpty()) {
            first = element
            last = element
            map[element] = LinkedNode()
            return true
        }

        @Suppress("UNCHECKED_CAST")
        val lastNode = map[last] as LinkedNode

        map[last as E] = lastNode.withNext(element)
        map[element] = LinkedNode(last)
        last = element

        return true
    }

    override fun clear() {
        map.clear()
        // Clearing puts both ends back to the marker an empty set holds.
        first = Marker.EMPTY
        last = first
    }

    override operator fun contains(element: E) = element in map

    override operator fun iterator(): MutableIterator<E> = PersistentOrderedSetIterator(this)

    override fun remove(element: E): Boolean {
        // The node is taken out first and its neighbours are then linked around it. Where it had
        // no neighbour on one side, that end moves to its neighbour on the other side.
        val node = (map.remove(element) as LinkedNode?) ?: return false

        if (node.hasPrevious) {
            @Suppress("UNCHECKED_CAST")
            val prevNode = map[node.previous] as LinkedNode

            map[node.previous as E] = prevNode.withNext(node.next)
        } else {
            first = node.next
        }

        if (node.hasNext) {
            @Suppress("UNCHECKED_CAST")
            val nextNode = map[node.next] as LinkedNode

            map[node.next as E] = nextNode.withPrevious(node.previous)
        } else {
            last = node.previous
        }

        return true
    }

    override fun build(): PersistentSet<E> {
        val mapNow = map.build()

        // The same map instance means no edit took effect, so the ends must still match and the
        // old set is returned. In both branches, set is updated so a later build compares against
        // the newest result.
        return if (mapNow === set.map) {
            Preconditions.check(first === set.first)
            Preconditions.check(last === set.last)

            set
        } else {
            PersistentOrderedSet(first, last, mapNow)
        }.also {
            set = it
        }
    }
}
