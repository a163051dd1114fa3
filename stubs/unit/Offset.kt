// Stand-in for unit.Offset, compose ui-unit's IntOffset (an AAR) under another name: a point in
// whole pixels; Unspecified stands for a position that cannot be known.
package unit

import geometry.FloatOffset
import kotlin.math.roundToInt

data class Offset(val x: Int, val y: Int) {
    operator fun plus(other: Offset): Offset = Offset(x + other.x, y + other.y)

    companion object {
        val Zero = Offset(0, 0)
        val Unspecified = Offset(Int.MIN_VALUE, Int.MIN_VALUE)
    }
}

fun FloatOffset.round(): Offset = Offset(x.roundToInt(), y.roundToInt())
