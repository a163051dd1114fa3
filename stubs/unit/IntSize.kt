// Stand-in for unit.IntSize, compose ui-unit's IntSize (an AAR) under another name: a width and
// height in whole pixels.
package unit

data class IntSize(val width: Int, val height: Int)
