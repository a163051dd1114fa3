// Stands in for Compose UI internals (renamed package) that app/ui/view and ui/layout call.
package app.ui.input

/**
 * The pointer icon a piece of UI asks for while the mouse or stylus hovers over it.
 */
interface PointerIconSpec
