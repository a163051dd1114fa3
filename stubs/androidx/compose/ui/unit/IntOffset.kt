// Stand-in for androidx.compose.ui.unit.IntOffset (compose ui-unit, an AAR), a value class over a
// packed long: x in the high 32 bits, y in the low 32.
package androidx.compose.ui.unit

@JvmInline
value class IntOffset(val packedValue: Long) {
    val x: Int get() = (packedValue shr 32).toInt()

    val y: Int get() = packedValue.toInt()
}

fun IntOffset(x: Int, y: Int): IntOffset = IntOffset((x.toLong() shl 32) or (y.toLong() and 0xffffffffL))
