// Stand-in for androidx.compose.ui.graphics.Matrix (compose ui-graphics, an AAR): a 4x4 matrix
// of 16 floats, row by row, that maps row vectors (x' = x * row 0 + y * row 1 + row 3,
// divided by the w the same way).
package androidx.compose.ui.graphics

import androidx.compose.ui.geometry.MutableRect
import androidx.compose.ui.geometry.Offset

class Matrix(val values: FloatArray = floatArrayOf(1f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 1f)) {

    fun map(point: Offset): Offset {
        val v = values
        val x = point.x
        val y = point.y
        val w = x * v[3] + y * v[7] + v[15]
        val inverseW = if (w == 0f) 0f else 1f / w
        return Offset(
            (x * v[0] + y * v[4] + v[12]) * inverseW,
            (x * v[1] + y * v[5] + v[13]) * inverseW
        )
    }

    /** Sets [rect] to the bounds of its four corners mapped through this matrix. */
    fun map(rect: MutableRect) {
        val corners = listOf(
            map(Offset(rect.left, rect.top)),
            map(Offset(rect.right, rect.top)),
            map(Offset(rect.left, rect.bottom)),
            map(Offset(rect.right, rect.bottom))
        )
        rect.set(
            corners.minOf { it.x },
            corners.minOf { it.y },
            corners.maxOf { it.x },
            corners.maxOf { it.y }
        )
    }
}

fun Matrix.isIdentity(): Boolean {
    for (row in 0 until 4) {
        for (column in 0 until 4) {
            if (values[row * 4 + column] != (if (row == column) 1f else 0f)) return false
        }
    }
    return true
}
