// Stand-in for graphics.Matrix, compose ui-graphics' Matrix (an AAR) under another name: a 4x4
// matrix of 16 floats, row by row, that maps row vectors (x' = x * row 0 + y * row 1 + row 3,
// divided by the w the same way).
package graphics

import geometry.FloatOffset
import geometry.MutableRect

class Matrix(val values: FloatArray = floatArrayOf(1f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 1f)) {

    fun map(point: FloatOffset): FloatOffset {
        val v = values
        val x = point.x
        val y = point.y
        val w = x * v[3] + y * v[7] + v[15]
        val inverseW = if (w == 0f) 0f else 1f / w
        return FloatOffset(
            (x * v[0] + y * v[4] + v[12]) * inverseW,
            (x * v[1] + y * v[5] + v[13]) * inverseW
        )
    }

    /** Sets [rect] to the bounds of its four corners mapped through this matrix. */
    fun map(rect: MutableRect) {
        val corners = listOf(
            map(FloatOffset(rect.left, rect.top)),
            map(FloatOffset(rect.right, rect.top)),
            map(FloatOffset(rect.left, rect.bottom)),
            map(FloatOffset(rect.right, rect.bottom))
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
