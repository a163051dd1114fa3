// Stand-in for geometry.FloatOffset, compose ui-geometry's Offset (an AAR) under another name: a
// point in floating-point pixels.
package geometry

data class FloatOffset(val x: Float, val y: Float)
