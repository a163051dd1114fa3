/*
 * Walks a builder's elements in insertion order and can delete the one just returned. A
 * modification count read from the map builder makes next fail once the builder changes other than
 * through this iterator's remove.
 */
package app.collections

import java.util.ConcurrentModificationException

internal class PersistentOrderedSetIterator<E>(private val builder: PersistentOrderedSetBuilder<E>) :
    OrderedSetIterator<E>(builder.first, builder.map), MutableIterator<E> {
    private var lastReturned: E? = null
    private var canRemove = false

    private var expectedModCount = builder.map.modCount

    private fun checkForComodification() {
        if (builder.map.modCount != expectedModCount)
            throw ConcurrentModificationException()
    }

    private fun checkCanRemove() {
        if (!canRemove)
            throw IllegalStateException()
    }

    override fun next(): E {
        checkForComodification()

        return super.next().also {
            lastReturned = it
            canRemove = true
        }
    }

    override fun remove() {
        checkCanRemove()

        builder.remove(lastReturned as E)
        lastReturned = null
        canRemove = false

        // Only one remove is allowed per next. The count is read again so that the iterator's own
        // change is not taken as a conflict.
        expectedModCount = builder.map.modCount

        index--
    }
}
