/*
 * Registers the account, search and order-history shortcuts at app start. It passes them in that
 * order to the ItemBatchHandler inside a coroutine in the app scope, so initialize returns without
 * waiting for processing.
 */
package app.init

import android.content.Context
import app.notification.ItemBatchHandler
import app.scope.AppScope
import com.main.mirobex.MiroBexApplication
import kotlinx.coroutines.launch
import shortcuts.AccountShortcut
import shortcuts.OrderHistoryShortcut
import shortcuts.SearchShortcut

class ShortcutsInitializer(
    private val shortcutsManager: ItemBatchHandler,
) : MiroBexApplication.ApplicationInitializer {
    override fun initialize(context: Context) {
        AppScope.of(context).launch {
            shortcutsManager.process(
                listOf(
                    AccountShortcut,
                    SearchShortcut,
                    OrderHistoryShortcut,
                ),
            )
        }
    }
}
