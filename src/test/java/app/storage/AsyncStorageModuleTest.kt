/*
 * Drives AsyncStorageModule through ModuleHost under the name NativeKVStoreModule, with arguments
 * passed as JSON array strings, as JavaScript would send them. Results are checked against the
 * SharedPreferences file the module stores into. Values are kept as the exact strings given, so a
 * JSON string value comes back with its quotes.
 */
package app.storage

import android.app.Application
import android.content.Context
import android.os.Looper
import org.junit.After
import org.junit.Assert.assertEquals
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
class AsyncStorageModuleTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val prefs = context.getSharedPreferences("mirobex_rn_kv", Context.MODE_PRIVATE)
    /**
     * The host is given a step that idles the main looper, so work the module posts there can run
     * while a call is pending.
     */
    private val host = ModuleHost(context, { shadowOf(Looper.getMainLooper()).idle() }).also { it.register(AsyncStorageModule()) }

    @After
    fun tearDown() = host.destroy()

    private fun call(function: String, arguments: String = "[]") = host.call("NativeKVStoreModule", function, arguments)

    @Test
    fun itemsAreSetReadRemovedAndClearedByKey() {
        // The migration marker is stored up front, and the last assertion checks it is the only
        // entry left after clear.
        prefs.edit().putString("__kvstore_migrated__", "true").commit()

        assertEquals(CallResult.Resolved(true), call("setItem", """["theme_preference","\"dark\""]"""))
        assertEquals(CallResult.Resolved(null), call("multiSet", """[[["a","1"],["b","2"],["c","3"]]]"""))

        assertEquals(CallResult.Resolved("\"dark\""), call("getItem", """["theme_preference"]"""))
        assertEquals(CallResult.Resolved(null), call("getItem", """["missing"]"""))
        // multiGet answers in the order the keys were asked for, pairing an absent key with null.
        assertEquals(
            CallResult.Resolved(listOf(listOf("b", "2"), listOf("missing", null), listOf("a", "1"))),
            call("multiGet", """[["b","missing","a"]]"""),
        )

        call("removeItem", """["theme_preference"]""")
        call("multiRemove", """[["a","c"]]""")
        // The migration marker is neither listed nor cleared.
        assertEquals(CallResult.Resolved(listOf("b")), call("getAllKeys"))
        // clear resolves to null and removes every key except the marker.
        assertEquals(CallResult.Resolved(null), call("clear"))
        assertEquals(CallResult.Resolved(emptyList<String>()), call("getAllKeys"))
        assertEquals(mapOf("__kvstore_migrated__" to "true"), prefs.all)
    }
}
