package lanrevan

import android.graphics.Point
import android.graphics.Rect
import android.view.ScrollCaptureCallback
import android.view.ScrollCaptureTarget
import android.view.View

/**
 * Makes the framework's scroll capture target for a view.
 */
internal object ScrollCaptureTargetFactory {
    /**
     * @param localVisibleRect the visible part of the scrolling content, in the view's coordinates
     * @param positionInWindow where that content's viewport sits in the window
     */
    fun create(
        view: View,
        localVisibleRect: Rect,
        positionInWindow: Point,
        callback: ScrollCaptureCallback
    ): ScrollCaptureTarget = ScrollCaptureTarget(view, localVisibleRect, positionInWindow, callback)
}
