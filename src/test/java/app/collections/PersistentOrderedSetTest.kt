/*
 * Checks that PersistentOrderedSet is persistent and keeps insertion order. Each add or remove
 * returns a new set, while the old set still iterates as before. A call that changes nothing
 * returns the very same instance. Bulk changes and changes made through a builder are covered too,
 * including the removal rules of the builder's iterator and its fail-fast check on outside
 * changes.
 */
package app.collections

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class PersistentOrderedSetTest {
    /**
     * Builds a set by folding add over the elements, starting from the empty set, so the argument
     * order becomes the iteration order and a repeated element is dropped at its later position.
     */
    private fun setOf(vararg elements: String) =
        elements.fold(PersistentOrderedSet.empty<String>()) { set, element -> set.add(element) }

    @Test
    fun iteratesInInsertionOrderAndNeverChangesInPlace() {
        val abc = setOf("c", "a", "b")
        val withD = abc.add("d")

        assertEquals(listOf("c", "a", "b"), abc.toList())
        assertEquals(listOf("c", "a", "b", "d"), withD.toList())
        assertTrue("d" in withD)
        assertFalse("d" in abc)
        // A duplicate keeps its place and gives back the same set.
        assertSame(withD, withD.add("a"))
    }

    @Test
    fun removingRelinksTheNeighbours() {
        val set = setOf("a", "b", "c", "d")

        assertEquals(listOf("a", "c", "d"), set.remove("b").toList())
        assertEquals(listOf("b", "c", "d"), set.remove("a").toList())
        assertEquals(listOf("a", "b", "c"), set.remove("d").toList())
        // Removing both ends and then adding shows that the tail link is updated, because "e"
        // lands after "c" and not after the removed "d".
        assertEquals(listOf("b", "c", "e"), set.remove("a").remove("d").add("e").toList())
        // Every element is removed, then "x" is added and removed, and the iteration must be
        // empty; this covers a set whose head and tail become one element and then none.
        assertEquals(emptyList<String>(), set.remove("a").remove("b").remove("c").remove("d").add("x").remove("x").toList())
        assertEquals(listOf("a", "b", "c", "d"), set.toList())
        assertSame(set, set.remove("z"))
    }

    @Test
    fun bulkChangesGoThroughTheBuilder() {
        val set = setOf("a", "b")

        assertEquals(listOf("a", "b", "c", "d"), set.addAll(listOf("c", "a", "d")).toList())
        assertEquals(listOf("b", "d"), setOf("a", "b", "c", "d").removeAll(listOf("a", "c", "z")).toList())
        // An addAll that brings nothing new returns the same instance, just as a single duplicate
        // add does.
        assertSame(set, set.addAll(listOf("a", "b")))

        val builder = set.builder()
        builder.clear()
        builder.add("z")
        builder.add("y")
        assertEquals(listOf("z", "y"), builder.build().toList())
        // Clearing and adding through the builder leaves the set it came from unchanged.
        assertEquals(listOf("a", "b"), set.toList())
    }

    @Test
    fun builderIteratorRemovesOnceAndFailsOnOutsideChanges() {
        val builder = setOf("a", "b", "c", "d").builder()

        val iterator = builder.iterator()
        while (iterator.hasNext()) if (iterator.next() in listOf("b", "d")) iterator.remove()
        assertEquals(listOf("a", "c"), builder.build().toList())

        val again = builder.iterator()
        again.next()
        again.remove()
        // A second remove with no next call in between must throw IllegalStateException, as
        // java.util.Iterator requires.
        assertTrue(runCatching { again.remove() }.exceptionOrNull() is IllegalStateException)

        val stale = builder.iterator()
        builder.add("e")
        // This iterator was created before builder.add, so its next call sees a changed builder
        // and fails fast.
        assertTrue(runCatching { stale.next() }.exceptionOrNull() is ConcurrentModificationException)
    }
}
