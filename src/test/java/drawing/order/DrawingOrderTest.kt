/*
 * Checks the drawing-order operations, which reorder the caller's mutable list in place and only
 * while enabled.
 */
package drawing.order

import org.junit.Assert.assertEquals
import org.junit.Test

class DrawingOrderTest {

    @Test
    fun reversesFromIndexOnlyWhileEnabled() {
        // Start index 1 keeps the first element and reverses the rest.
        val operation = ReverseFromIndexOperation(1)
        val list = mutableListOf<Any>("a", "b", "c", "d")

        operation.reorder(list)
        assertEquals(listOf("a", "b", "c", "d"), list)

        operation.enable()
        operation.reorder(list)
        // Once enabled, b, c, d become d, c, b.
        assertEquals(listOf("a", "d", "c", "b"), list)

        operation.disable()
        operation.reorder(list)
        // After disable the list stays as the last enabled call left it; disabling does not
        // restore the old order.
        assertEquals(listOf("a", "d", "c", "b"), list)
    }

    @Test
    fun reverseAllReordersTheCallersList() {
        val operation = ReverseAllOperation()
        operation.enable()
        val list = mutableListOf<Any>(1, 2, 3)

        operation.reorder(list)

        assertEquals(listOf(3, 2, 1), list)
    }

    @Test
    fun startIndexAtOrPastTheEndLeavesTheListAlone() {
        val list = mutableListOf<Any>("a", "b", "c")
        // Index 2 reverses a single element and index 5 lies past the end. Neither changes the
        // list or throws.
        listOf(2, 5).forEach { ReverseFromIndexOperation(it).apply { enable() }.reorder(list) }

        assertEquals(listOf("a", "b", "c"), list)
    }
}
