/*
 * getMatrixType tests exact float equality against the identity entries, so any rounding error
 * counts as a transform. Example: a pure translation by (5, 0, 0) gives 2, and a scale by 2 with
 * no offset gives 1.
 */
package ui.layout

import androidx.compose.ui.graphics.Matrix
import androidx.compose.ui.unit.IntOffset

/**
 * Classifies a 4x4 row-vector matrix in two bits: 2 when it neither scales, skews, rotates nor
 * has perspective (it at most translates), 1 when it does not translate. 3 is the identity.
 */
fun getMatrixType(matrix: Matrix): Int {
    val v = matrix.values
    val onlyTranslates = v[0] == 1f && v[1] == 0f && v[2] == 0f && v[3] == 0f &&
        v[4] == 0f && v[5] == 1f && v[6] == 0f && v[7] == 0f &&
        v[8] == 0f && v[9] == 0f && v[10] == 1f && v[11] == 0f && v[15] == 1f
    val noTranslation = v[12] == 0f && v[13] == 0f && v[14] == 0f
    return (if (onlyTranslates) 2 else 0) or (if (noTranslation) 1 else 0)
}

/** False for [IntOffset.Unspecified], a position that could not be worked out. */
fun isSet(offset: IntOffset): Boolean = offset != IntOffset.Unspecified
