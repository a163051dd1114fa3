/*
 * Checks PelsaNexModule through a ModuleHost. getVisitorIdentifier resolves with the repository's
 * visitor id or rejects with a fixed code, and novusIsReady notifies callbacks held in the
 * module's static registry. The repository is injected through the static PelsaNexComponentHolder
 * before the module is registered. tearDown clears the holder and destroys the host, so no test
 * sees another test's component.
 */
package pelsanex

import android.app.Application
import android.content.Context
import android.os.Looper
import identity.IdentifierRepository
import identity.StoredIdentifierRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
class PelsaNexModuleTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * The lambda idles the main looper through Robolectric's shadow, running tasks posted to the
     * main thread.
     */
    private val host = ModuleHost(context, { shadowOf(Looper.getMainLooper()).idle() })

    private fun hostWith(repository: IdentifierRepository): ModuleHost {
        // The holder is filled before register, so it is in place when the module is created and
        // registered.
        PelsaNexComponentHolder.component = PelsaNexComponent { it.identifierRepository = repository }
        host.register(PelsaNexModule())
        return host
    }

    @After
    fun tearDown() {
        host.destroy()
        PelsaNexComponentHolder.component = null
    }

    @Test
    fun getVisitorIdentifierGivesTheKeptVisitorId() {
        val repository = StoredIdentifierRepository(context.getSharedPreferences("identity", Context.MODE_PRIVATE))
        hostWith(repository)

        val first = host.call("PelsaNexModule", "getVisitorIdentifier", "[]") as CallResult.Resolved
        val id = (first.value as Map<*, *>)["id"] as String
        // The id has the lowercase 8-4-4-4-12 hex form of a UUID string.
        assertTrue(id.matches(Regex("[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}")))
        // A second call resolves to an equal result, and the repository holds the same id, so the
        // id is kept rather than generated anew on each call.
        assertEquals(first, host.call("PelsaNexModule", "getVisitorIdentifier", "[]"))
        assertEquals(id, repository.visitorId())
    }

    @Test
    fun aVisitorIdThatCannotBeHadRejects() {
        hostWith(object : IdentifierRepository {
            // Every lookup throws, which drives the rejection path.
            override fun visitorId(): String = throw IllegalStateException("storage unavailable")
        })

        // The repository's message is not passed on; the call rejects with a fixed code and
        // message.
        assertEquals(
            CallResult.Rejected("E_APP_GENERAL_NO_VISITOR_ID", "Failed to get visitorId"),
            host.call("PelsaNexModule", "getVisitorIdentifier", "[]"),
        )
    }

    @Test
    fun novusIsReadyTellsTheRegisteredCallbacksAndLaterOnesOnlyWhenAsked() {
        hostWith(StoredIdentifierRepository(context.getSharedPreferences("identity", Context.MODE_PRIVATE)))
        val told = mutableListOf<String>()
        val activity = ModuleCallback { told += "activity" }
        val gone = ModuleCallback { told += "gone" }
        PelsaNexModule.register("MainActivity", activity)
        PelsaNexModule.register("Other", gone)
        // Unregistered before the call, so "gone" is never told.
        PelsaNexModule.unregister("Other")

        assertEquals(CallResult.Resolved(emptyMap<String, Any?>()), host.call("PelsaNexModule", "novusIsReady", "[]"))
        assertEquals(listOf("activity"), told)

        // Registered after novusIsReady ran: without runImmediately the callback is only kept,
        // while the registration with runImmediately = true runs at once, giving "late" alone.
        PelsaNexModule.register("Late", { told += "late, not asked" })
        PelsaNexModule.register("Late", { told += "late" }, runImmediately = true)
        assertEquals(listOf("activity", "late"), told)
    }
}
