/*
 * Implementations write the result into the points array passed in, since transform returns
 * nothing.
 */
package app.ui.view

import android.view.View

/**
 * Fills a 4x4 matrix (see app.ui.graphics.MatrixValues) with the transform from a view's own
 * coordinates to its window's.
 */
internal interface ViewTransformer {
    fun transform(view: View, points: FloatArray)
}
