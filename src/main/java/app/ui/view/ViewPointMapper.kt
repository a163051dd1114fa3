/*
 * Maps coordinates from a view to its window by building a transform into the points array, one
 * ancestor at a time. transform resets the array through MatrixValues.reset, then mapToRoot
 * applies each view's scroll, position and non-identity matrix. The matrix and location buffers
 * are scratch space, reused on every call.
 */
package app.ui.view

import android.graphics.Matrix
import android.view.View
import app.ui.graphics.AndroidMatrixConverter
import app.ui.graphics.MatrixValues

internal class ViewPointMapper(private val matrix: FloatArray) : ViewTransformer {
    private val location = IntArray(2)

    override fun transform(view: View, points: FloatArray) {
        MatrixValues.reset(points)
        mapToRoot(view, points)
    }

    fun applyMatrix(points: FloatArray, m: Matrix) {
        // Copies the Android Matrix into the shared float buffer before applying it to points.
        AndroidMatrixConverter.setFrom(matrix, m)
        MatrixTransforms.preTransform(points, matrix)
    }

    fun translate(points: FloatArray, x: Float, y: Float) {
        MatrixTransforms.preTranslate(points, x, y, matrix)
    }

    // Walks up to the root first, then applies each view's offset and matrix on the way back down.
    fun mapToRoot(view: View, points: FloatArray) {
        val parent = view.parent
        if (parent is View) {
            mapToRoot(parent, points)
            translate(points, -view.scrollX.toFloat(), -view.scrollY.toFloat())
            translate(points, view.left.toFloat(), view.top.toFloat())
        } else {
            // The topmost view uses its window location instead of left and top, so the result is
            // measured in window coordinates.
            view.getLocationInWindow(location)
            translate(points, -view.scrollX.toFloat(), -view.scrollY.toFloat())
            translate(points, location[0].toFloat(), location[1].toFloat())
        }
        val viewMatrix = view.matrix
        // Identity matrices are skipped because applying them changes nothing.
        if (!viewMatrix.isIdentity) {
            applyMatrix(points, viewMatrix)
        }
    }
}
