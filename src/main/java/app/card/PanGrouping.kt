package app.card

/**
 * A grouping pattern for a card number of a fixed length.
 *
 * Group sizes are stored as cumulative end-indices; [format] inserts a space before each of them.
 *
 * @param blockSizes raw group sizes in the final string, e.g. `[4,6,5]` for Amex.
 */
class PanGrouping(vararg blockSizes: Int) {
    /**
     * Sizes (4, 6, 5) become ends [4, 10, 15].
     */
    private val groupEnds: List<Int> =
        buildList { blockSizes.fold(initial = 0) { acc, size -> (acc + size).also { add(it) } } }

    fun format(pan: String): String {
        return buildString {
            for (i in pan.indices) {
                // The last end equals the PAN length, so no trailing space is added; characters
                // past it are appended with no further spaces.
                if (i in groupEnds) append(' ')
                append(pan[i])
            }
        }
    }
}
