// Stand-in for u1.r1_2, the minified RectHelper_androidKt of compose ui-graphics (an AAR):
// a(intRect) is toAndroidRect.
package u1

import android.graphics.Rect
import c3.IntRect

object r1_2 {
    @JvmStatic
    fun a(rect: IntRect): Rect = Rect(rect.left, rect.top, rect.right, rect.bottom)
}
