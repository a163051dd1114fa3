/*
 * Multiplies 4x4 matrices stored row by row in 16-float arrays, writing the product back into the
 * first array.
 */
package app.ui.view

import app.ui.graphics.MatrixValues

/**
 * "Pre" operations on 4x4 row-vector matrices: the new transform is applied to points before the
 * existing one (`values = other * values`).
 */
internal object MatrixTransforms {
    fun preTransform(values: FloatArray, other: FloatArray) {
        // The product goes into a separate array first because values is still being read; writing
        // in place would mix old and new entries mid-loop.
        val result = FloatArray(16)
        for (row in 0 until 4) {
            for (column in 0 until 4) {
                var sum = 0f
                for (k in 0 until 4) {
                    // Entry (row, column) is the dot product of other's row with the column of
                    // values; each element sits at index row * 4 + column.
                    sum += other[row * 4 + k] * values[k * 4 + column]
                }
                result[row * 4 + column] = sum
            }
        }
        result.copyInto(values)
    }

    /** Uses [scratch] for the translation matrix. */
    fun preTranslate(values: FloatArray, x: Float, y: Float, scratch: FloatArray) {
        MatrixValues.reset(scratch)
        // Indices 12 and 13 are row 3, columns 0 and 1, where a row-vector matrix keeps its x and
        // y translation.
        scratch[12] = x
        scratch[13] = y
        preTransform(values, scratch)
    }
}
