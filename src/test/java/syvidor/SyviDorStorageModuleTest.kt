/*
 * Checks SyviDorStorageModule against the notification store made by NotificationStoreFactory,
 * which SyviDorStorageComponentHolder hands to the module. receive stores a RemoteMessage carrying
 * an order_id directly in that store, and popNotifications returns what was kept as a JSON string,
 * then empties the store. initialize and uninitialize switch whether storeMessage keeps anything,
 * even though receive never goes through the module.
 */
package syvidor

import android.app.Application
import android.content.Context
import android.os.Looper
import com.google.firebase.messaging.RemoteMessage
import notifications.storage.NotificationStoreFactory
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import reacthost.CallResult
import reacthost.ModuleHost

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SyviDorStorageModuleTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val storage = NotificationStoreFactory(context).getStore()
    private val host = ModuleHost(context, { shadowOf(Looper.getMainLooper()).idle() })

    @Before
    fun setUp() {
        SyviDorStorageComponentHolder.component = SyviDorStorageComponent { it.notificationsStorage = storage }
        host.register(SyviDorStorageModule())
    }

    @After
    fun tearDown() {
        host.destroy()
        SyviDorStorageComponentHolder.component = null
    }

    private fun call(function: String, arguments: String = "[]") = host.call("SyviDorStorageModule", function, arguments)

    private fun receive(orderId: String) =
        storage.storeMessage(RemoteMessage.Builder("sender").addData("order_id", orderId).build())

    /**
     * popNotifications resolves to a map whose "notifications" entry is a JSON array string, or an
     * empty string when nothing is stored. This helper returns each message's data.order_id in
     * order.
     */
    private fun popped(): List<String> {
        val json = ((call("popNotifications") as CallResult.Resolved).value as Map<*, *>)["notifications"] as String
        // An empty string is not valid JSON, so that case is handled before parsing.
        if (json.isEmpty()) return emptyList()
        val messages = JSONArray(json)
        return (0 until messages.length()).map { messages.getJSONObject(it).getJSONObject("data").getString("order_id") }
    }

    @Test
    fun notificationsReceivedInTheBackgroundArePoppedOnce() {
        // initialize takes one argument, an empty object, and resolves with an empty map.
        assertEquals(CallResult.Resolved(emptyMap<String, Any?>()), call("initialize", "[{}]"))
        receive("o-1")
        receive("o-2")

        assertEquals(listOf("o-1", "o-2"), popped())
        // Popping empties the store, so a second pop returns nothing.
        assertEquals(emptyList<String>(), popped())
    }

    @Test
    fun uninitializePausesStoringUntilInitializedAgain() {
        call("uninitialize", "[{}]")
        receive("o-1")
        // o-1 arrived after uninitialize and was never kept.
        assertEquals(emptyList<String>(), popped())

        call("initialize", "[{}]")
        receive("o-2")
        assertEquals(listOf("o-2"), popped())
    }
}
