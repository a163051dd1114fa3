// Stand-in for toAndroidRect of androidx.compose.ui.graphics (RectHelper_androidKt, compose
// ui-graphics, an AAR): an IntRect as an android Rect.
package androidx.compose.ui.graphics

import android.graphics.Rect
import androidx.compose.ui.unit.IntRect

fun IntRect.toAndroidRect(): Rect = Rect(left, top, right, bottom)
