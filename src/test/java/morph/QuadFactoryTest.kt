/*
 * Checks that QuadFactory.quad stores its eight coordinates in points in argument order.
 */
package morph

import org.junit.Assert.assertArrayEquals
import org.junit.Test

class QuadFactoryTest {
    @Test
    fun quadPacksPointsInOrder() {
        val curve = QuadFactory.quad(0f, 1f, 2f, 3f, 4f, 5f, 6f, 7f)
        assertArrayEquals(floatArrayOf(0f, 1f, 2f, 3f, 4f, 5f, 6f, 7f), curve.points, 0f)
    }
}
