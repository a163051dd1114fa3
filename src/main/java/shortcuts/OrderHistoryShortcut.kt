/*
 * Defines the order-history launcher shortcut, and building it pairs the caller's intent with an
 * icon from resources, long and short labels and the shared disabled message.
 */
package shortcuts

import android.content.Context
import android.content.Intent
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.graphics.drawable.IconCompat
import app.notification.NotificationIds
import app.notification.ShortcutIds

object OrderHistoryShortcut : ShortcutSpec {
    override val id = ID
    override val shortcutType = TYPE
    val rank = RANK

    /**
     * The id is the shortcut's stable key, so publishing again with it updates the shortcut rather
     * than duplicating it, and rank 3 sorts it last of the three.
     */
    override fun buildShortcut(context: Context, intent: Intent) = ShortcutInfoCompat
        .Builder(context, id)
        .setIcon(IconCompat.createWithResource(context, ShortcutIds.ic_shortcut_check_order))
        .setDisabledMessage(context.getString(NotificationIds.mirobex_android_shortcut_message_disabled))
        .setLongLabel(context.getString(NotificationIds.mirobex_android_shortcut_order_status_long))
        .setShortLabel(context.getString(NotificationIds.mirobex_android_shortcut_order_status_short))
        .setRank(rank)
        .setIntent(intent)
        .build()

    /**
     * These are const, so they are inlined before the properties above read them.
     */
    const val ID = "order_id"
    const val TYPE = "order_history"
    const val RANK = 3
}
