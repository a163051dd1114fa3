// Stands in for Compose UI internals (renamed package) that app/ui/view and ui/layout call.
package app.ui.graphics

/**
 * Operations on a 4x4 matrix held as 16 floats, row by row (`values[row * 4 + column]`), that
 * maps row vectors: a point (x, y) maps to x * row 0 + y * row 1 + row 3.
 */
object MatrixValues {
    /** Makes [values] the identity. */
    fun reset(values: FloatArray) {
        for (row in 0 until 4) {
            for (column in 0 until 4) {
                values[row * 4 + column] = if (row == column) 1f else 0f
            }
        }
    }
}
