// Stand-in for androidx.compose.ui.geometry.Offset (compose ui-geometry, an AAR): a point in
// floating-point pixels.
package androidx.compose.ui.geometry

data class Offset(val x: Float, val y: Float)
