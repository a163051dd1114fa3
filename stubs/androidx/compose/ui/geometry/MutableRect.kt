// Stand-in for androidx.compose.ui.geometry.MutableRect (compose ui-geometry, an AAR): a rectangle
// in floating-point pixels that is changed in place.
package androidx.compose.ui.geometry

class MutableRect(var left: Float, var top: Float, var right: Float, var bottom: Float) {
    fun set(left: Float, top: Float, right: Float, bottom: Float) {
        this.left = left
        this.top = top
        this.right = right
        this.bottom = bottom
    }

    fun translate(offset: Offset) {
        left += offset.x
        right += offset.x
        top += offset.y
        bottom += offset.y
    }
}
