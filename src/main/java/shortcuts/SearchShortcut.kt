/*
 * Defines the search launcher shortcut as a ShortcutSpec whose id, type and rank are fixed
 * constants, so only the intent varies from one build to the next.
 */
package shortcuts

import android.content.Context
import android.content.Intent
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.graphics.drawable.IconCompat
import app.notification.NotificationIds
import app.notification.ShortcutIds

object SearchShortcut : ShortcutSpec {
    override val id = ID
    override val shortcutType = TYPE
    val rank = RANK

    /**
     * Rank 2 sits between account (1) and order history (3), and the disabled message appears if a
     * pinned copy is later disabled.
     */
    override fun buildShortcut(context: Context, intent: Intent) = ShortcutInfoCompat
            .Builder(context, id)
            .setIcon(IconCompat.createWithResource(context, ShortcutIds.ic_shortcut_search))
            .setDisabledMessage(context.getString(NotificationIds.mirobex_android_shortcut_message_disabled))
            .setLongLabel(context.getString(NotificationIds.mirobex_android_shortcut_search_long))
            .setShortLabel(context.getString(NotificationIds.mirobex_android_shortcut_search_short))
            .setRank(rank)
            .setIntent(intent)
            .build()

    /**
     * These are inlined constants, so their declaration order here does no harm.
     */
    const val ID = "search_id"
    const val TYPE = "search"
    const val RANK = 2
}
