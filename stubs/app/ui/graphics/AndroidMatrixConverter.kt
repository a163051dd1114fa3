// Stands in for Compose UI internals (renamed package) that app/ui/view and ui/layout call.
package app.ui.graphics

import android.graphics.Matrix

/**
 * Copies a framework 3x3 [Matrix] into the 4x4 row-vector layout of [MatrixValues].
 */
object AndroidMatrixConverter {
    private val androidValues = ThreadLocal.withInitial { FloatArray(9) }

    fun setFrom(values: FloatArray, matrix: Matrix) {
        val v = androidValues.get()!!
        matrix.getValues(v)
        // x' = scaleX * x + skewX * y + transX, y' = skewY * x + scaleY * y + transY,
        // w = persp0 * x + persp1 * y + persp2
        values[0] = v[Matrix.MSCALE_X]
        values[1] = v[Matrix.MSKEW_Y]
        values[2] = 0f
        values[3] = v[Matrix.MPERSP_0]
        values[4] = v[Matrix.MSKEW_X]
        values[5] = v[Matrix.MSCALE_Y]
        values[6] = 0f
        values[7] = v[Matrix.MPERSP_1]
        values[8] = 0f
        values[9] = 0f
        values[10] = 1f
        values[11] = 0f
        values[12] = v[Matrix.MTRANS_X]
        values[13] = v[Matrix.MTRANS_Y]
        values[14] = 0f
        values[15] = v[Matrix.MPERSP_2]
    }
}
