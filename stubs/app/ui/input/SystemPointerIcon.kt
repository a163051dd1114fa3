// Stands in for Compose UI internals (renamed package) that app/ui/view and ui/layout call.
package app.ui.input

/**
 * One of the system's pointer icons, by its android.view.PointerIcon type (e.g. TYPE_HAND).
 */
class SystemPointerIcon(val type: Int) : PointerIconSpec {
    override fun equals(other: Any?): Boolean = other is SystemPointerIcon && other.type == type

    override fun hashCode(): Int = type

    override fun toString(): String = "SystemPointerIcon(type=$type)"
}
