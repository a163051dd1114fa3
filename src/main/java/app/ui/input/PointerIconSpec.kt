package app.ui.input

/**
 * The pointer icon a piece of UI asks for while the mouse or stylus hovers over it.
 */
interface PointerIconSpec
