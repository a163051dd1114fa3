// Stand-in for androidx.core.content.pm.ShortcutInfoCompat (androidx core, an AAR): the builder
// fills a framework android.content.pm.ShortcutInfo.Builder and build() makes the real ShortcutInfo.
package androidx.core.content.pm

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import androidx.core.graphics.drawable.IconCompat

class ShortcutInfoCompat private constructor(private val shortcutInfo: ShortcutInfo) {

    fun toShortcutInfo(): ShortcutInfo = shortcutInfo

    class Builder(private val context: Context, id: String) {
        private val builder = ShortcutInfo.Builder(context, id)

        fun setIcon(icon: IconCompat): Builder = apply { builder.setIcon(icon.toIcon(context)) }

        fun setDisabledMessage(disabledMessage: CharSequence): Builder =
            apply { builder.setDisabledMessage(disabledMessage) }

        fun setLongLabel(longLabel: CharSequence): Builder = apply { builder.setLongLabel(longLabel) }

        fun setShortLabel(shortLabel: CharSequence): Builder = apply { builder.setShortLabel(shortLabel) }

        fun setRank(rank: Int): Builder = apply { builder.setRank(rank) }

        fun setIntent(intent: Intent): Builder = apply { builder.setIntent(intent) }

        /**
         * build() here checks for neither a label nor an intent, whereas androidx's
         * ShortcutInfoCompat.Builder.build() throws IllegalArgumentException when the short label
         * is empty or no intent is set.
         */
        fun build(): ShortcutInfoCompat = ShortcutInfoCompat(builder.build())
    }
}
