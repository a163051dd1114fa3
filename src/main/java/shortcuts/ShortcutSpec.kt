/*
 * Contract for one launcher shortcut. A caller passes the context and the intent the shortcut
 * should open, and buildShortcut returns the ShortcutInfoCompat built from them.
 */
package shortcuts

import android.content.Context
import android.content.Intent
import androidx.core.content.pm.ShortcutInfoCompat

/**
 * A launcher shortcut: its id, the type the app uses to tell the shortcuts apart, and how to
 * build it for the intent that opens it.
 */
interface ShortcutSpec {
    val id: String
    val shortcutType: String

    fun buildShortcut(context: Context, intent: Intent): ShortcutInfoCompat
}
