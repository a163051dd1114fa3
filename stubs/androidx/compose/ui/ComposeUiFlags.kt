// Stand-in for androidx.compose.ui.ComposeUiFlags (compose ui, an AAR): isRectTrackingEnabled is
// its switch for tracking layout rectangles, on by default.
package androidx.compose.ui

object ComposeUiFlags {
    @JvmField
    var isRectTrackingEnabled: Boolean = true
}
