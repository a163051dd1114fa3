// Stand-in for androidx.compose.ui.unit.IntOffset (compose ui-unit, an AAR), a value class over a
// packed long: x in the high 32 bits, y in the low 32; Unspecified stands for a position that
// cannot be known. Offset.round gives the nearest whole-pixel offset.
package androidx.compose.ui.unit

import androidx.compose.ui.geometry.Offset
import kotlin.math.roundToInt

@JvmInline
value class IntOffset(val packedValue: Long) {
    val x: Int get() = (packedValue shr 32).toInt()

    val y: Int get() = packedValue.toInt()

    operator fun plus(other: IntOffset): IntOffset = IntOffset(x + other.x, y + other.y)

    override fun toString(): String = "IntOffset($x, $y)"

    companion object {
        val Zero = IntOffset(0, 0)
        val Unspecified = IntOffset(Int.MIN_VALUE, Int.MIN_VALUE)
    }
}

fun IntOffset(x: Int, y: Int): IntOffset = IntOffset((x.toLong() shl 32) or (y.toLong() and 0xffffffffL))

fun Offset.round(): IntOffset = IntOffset(x.roundToInt(), y.roundToInt())
