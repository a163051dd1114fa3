// Stand-in for c3.n_2, the minified IntOffset of compose ui-unit (an AAR), a value class over a
// packed long: g reads x (the high 32 bits), h reads y (the low 32).
package c3

object n_2 {
    @JvmStatic
    fun g(packed: Long): Int = (packed shr 32).toInt()

    @JvmStatic
    fun h(packed: Long): Int = packed.toInt()
}
