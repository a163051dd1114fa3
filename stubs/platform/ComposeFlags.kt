// Stand-in for platform.ComposeFlags, compose ui's ComposeUiFlags (an AAR) under another name:
// isEnabled is its switch for tracking layout rectangles, on by default.
package platform

object ComposeFlags {
    @JvmField
    var isEnabled: Boolean = true
}
