/*
 * Turns a batch of items into dynamic launcher shortcuts. process switches to the IO dispatcher
 * and keeps only the ShortcutSpec items. It builds each shortcut with a deep-link intent from
 * intentFor, then replaces the whole dynamic set in a single call.
 */
package app.di

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutManager
import android.net.Uri
import app.notification.ItemBatchHandler
import dispatchers.DispatcherProvider
import kotlinx.coroutines.withContext
import shortcuts.ShortcutSpec

/**
 * Publishes the given launcher shortcuts as the app's dynamic shortcuts, replacing earlier ones. Each
 * opens the launch activity with the view intent "<scheme>://shortcut/<type>".
 */
internal class ShortcutPublisher(
    private val context: Context,
    private val dispatchers: DispatcherProvider,
) : ItemBatchHandler {
    /** Returns the number of shortcuts published; items that are not shortcut specs are skipped. */
    override suspend fun process(list: MutableList<Any?>): Any? = withContext(dispatchers.io) {
        val shortcuts = list.filterIsInstance<ShortcutSpec>().map { spec ->
            spec.buildShortcut(context, intentFor(spec)).toShortcutInfo()
        }
        // setDynamicShortcuts replaces every earlier dynamic shortcut, so a list with no specs
        // clears them all. A missing ShortcutManager makes checkNotNull throw
        // IllegalStateException.
        checkNotNull(context.getSystemService(ShortcutManager::class.java)).setDynamicShortcuts(shortcuts)
        shortcuts.size
    }

    private fun intentFor(spec: ShortcutSpec): Intent {
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: Intent()
        return launch
            .setAction(Intent.ACTION_VIEW)
            .setData(Uri.parse("$SCHEME://shortcut/${spec.shortcutType}"))
            .setPackage(context.packageName)
    }

    companion object {
        const val SCHEME = "mirobex"
    }
}
