// Stand-in for compose ui-unit's IntRect (an AAR); its minified name does not appear in the code,
// only its minified members: e() is the height and i() the top-left corner packed as c3.n_2 reads
// it (x in the high 32 bits, y in the low 32).
package c3

data class IntRect(val left: Int, val top: Int, val right: Int, val bottom: Int) {
    val width: Int get() = right - left

    fun e(): Int = bottom - top

    fun i(): Long = (left.toLong() shl 32) or (top.toLong() and 0xffffffffL)
}
