package ui.layout

/**
 * What a layout callback is told: a node's rectangle in the root's coordinates and in the
 * window's.
 */
data class LayoutBounds(
    val left: Int,
    val top: Int,
    val right: Int,
    val bottom: Int,
    val windowLeft: Int,
    val windowTop: Int,
    val windowRight: Int,
    val windowBottom: Int,
)
