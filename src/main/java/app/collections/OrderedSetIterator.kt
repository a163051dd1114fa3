/*
 * Each step looks up the current element in the map and follows its next link, starting from the
 * first element the caller supplies.
 */
package app.collections

/**
 * Walks a [PersistentOrderedSet] in insertion order, from [nextElement] along the links held in
 * [map]; [index] counts the elements returned so far.
 */
internal open class OrderedSetIterator<E>(private var nextElement: Any?, internal val map: Map<E, LinkedNode>) :
    Iterator<E> {
    internal var index = 0

    /**
     * Stops after map.size elements rather than at an end marker, so the last element's next link
     * is never used.
     */
    override fun hasNext(): Boolean = index < map.size

    /**
     * With a set A then B: the first call returns A and moves to B, the second returns B and sets
     * index to 2, and a third throws NoSuchElementException.
     */
    override fun next(): E {
        if (!hasNext()) throw NoSuchElementException()

        @Suppress("UNCHECKED_CAST")
        val result = nextElement as E
        index++
        // An element whose hash changed after it was added can no longer be found.
        nextElement = (map[result] ?: throw ConcurrentModificationException("Hash code of $result changed after it was added")).next
        return result
    }
}
