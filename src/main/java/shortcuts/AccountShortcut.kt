/*
 * Defines the account launcher shortcut with a constant id, type and rank, and a builder that
 * wraps a caller-supplied intent with an icon and labels from resources.
 */
package shortcuts

import android.content.Context
import android.content.Intent
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.graphics.drawable.IconCompat
import app.notification.NotificationIds
import app.notification.ShortcutIds

object AccountShortcut : ShortcutSpec {
    override val id = ID
    override val shortcutType = TYPE
    val rank = RANK

    /**
     * Rank 1 places it ahead of search (2) and order history (3), and its labels resolve in the
     * given context's locale.
     */
    override fun buildShortcut(context: Context, intent: Intent) = ShortcutInfoCompat
            .Builder(context, id)
            .setIcon(IconCompat.createWithResource(context, ShortcutIds.ic_shortcut_profile))
            .setDisabledMessage(context.getString(NotificationIds.mirobex_android_shortcut_message_disabled))
            .setLongLabel(context.getString(NotificationIds.mirobex_android_shortcut_profile_long))
            .setShortLabel(context.getString(NotificationIds.mirobex_android_shortcut_profile_short))
            .setRank(rank)
            .setIntent(intent)
            .build()

    /**
     * Because these are const, they are inlined at compile time, so the properties above never see
     * them unset.
     */
    const val ID = "profile_id"
    const val TYPE = "account"
    const val RANK = 1
}
