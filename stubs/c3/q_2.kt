// Stand-in for c3.q_2, the minified IntRectKt of compose ui-unit (an AAR): a(rect) is
// roundToIntRect, each edge rounded to the nearest pixel.
package c3

import android.graphics.RectF
import kotlin.math.roundToInt

object q_2 {
    @JvmStatic
    fun a(rect: RectF): IntRect =
        IntRect(rect.left.roundToInt(), rect.top.roundToInt(), rect.right.roundToInt(), rect.bottom.roundToInt())
}
