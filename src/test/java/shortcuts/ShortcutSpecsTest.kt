/*
 * Checks that each shortcut spec builds a launcher ShortcutInfo carrying its id, both labels, the
 * shared disabled message, its icon resource, its rank and the intent it was given. Each expected
 * row is built and checked in one loop, with the intent's URI made from the spec's own
 * shortcutType.
 */
package shortcuts

import android.app.Application
import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShortcutSpecsTest {

    @Test
    fun eachSpecBuildsItsLauncherShortcut() {
        val context = RuntimeEnvironment.getApplication()
        // id, type, short label, long label, icon (mipmap), rank
        val expected = listOf(
            Triple(AccountShortcut, listOf("profile_id", "account", "Account", "Open your account"), 0x7f100007 to 1),
            Triple(SearchShortcut, listOf("search_id", "search", "Search", "Search the store"), 0x7f100008 to 2),
            Triple(OrderHistoryShortcut, listOf("order_id", "order_history", "Orders", "Check order status"), 0x7f100006 to 3),
        )
        // Each Triple holds the spec, the texts [id, type, short label, long label], and an
        // icon-to-rank pair.
        for ((spec, texts, iconAndRank) in expected) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("mirobex://shortcut/${spec.shortcutType}"))

            val info = spec.buildShortcut(context, intent).toShortcutInfo()

            // texts[0] is checked against both spec.id and info.id, so the built shortcut's id is
            // the spec's id.
            assertEquals(texts[0], spec.id)
            assertEquals(texts[1], spec.shortcutType)
            assertEquals(texts[0], info.id)
            assertEquals(texts[2], info.shortLabel.toString())
            assertEquals(texts[3], info.longLabel.toString())
            // Every spec shares this one disabled message.
            assertEquals("This shortcut is no longer available", info.disabledMessage.toString())
            assertEquals(iconAndRank.first, info.icon!!.resId)
            assertEquals(iconAndRank.second, info.rank)
            // Both the URI and the action match, so buildShortcut keeps the given intent as the
            // shortcut's intent.
            assertEquals(intent.data, info.intent!!.data)
            assertEquals(Intent.ACTION_VIEW, info.intent!!.action)
        }
    }
}
