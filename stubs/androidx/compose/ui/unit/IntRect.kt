// Stand-in for androidx.compose.ui.unit.IntRect (compose ui-unit, an AAR) and its roundToIntRect
// (IntRectKt); roundToIntRect here takes an android RectF in place of compose's geometry Rect.
package androidx.compose.ui.unit

import android.graphics.RectF
import kotlin.math.roundToInt

data class IntRect(val left: Int, val top: Int, val right: Int, val bottom: Int) {
    val width: Int get() = right - left

    val height: Int get() = bottom - top

    val topLeft: IntOffset get() = IntOffset(left, top)
}

/** Each edge rounded to the nearest pixel. */
fun RectF.roundToIntRect(): IntRect =
    IntRect(left.roundToInt(), top.roundToInt(), right.roundToInt(), bottom.roundToInt())
