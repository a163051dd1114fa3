/*
 * Maps a pointer icon spec to an Android PointerIcon and applies it to a view. Only
 * SystemPointerIcon supplies a type; null and every other spec fall back to TYPE_DEFAULT.
 */
package app.ui.view

import android.content.Context
import android.view.PointerIcon
import android.view.View
import app.ui.input.PointerIconSpec
import app.ui.input.SystemPointerIcon

object PointerIconUpdater {
    fun updatePointerIcon(view: View, icon: PointerIconSpec?) {
        val shapedIcon = resolvePointerIcon(view.context, icon)

        // The icon is assigned only when it differs, so equal icons cause no reassignment.
        if (view.pointerIcon != shapedIcon)
            view.pointerIcon = shapedIcon
    }

    fun resolvePointerIcon(context: Context, icon: PointerIconSpec?): PointerIcon =
        when (icon) {
            is SystemPointerIcon ->
                PointerIcon.getSystemIcon(context, icon.type)
            else ->
                PointerIcon.getSystemIcon(context, PointerIcon.TYPE_DEFAULT)
        }
}
