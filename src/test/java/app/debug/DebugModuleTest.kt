/*
 * Checks that DebugModule's crash call resolves with null and leaves its failure to the main
 * looper. Idling the looper afterwards throws, and the innermost cause carries the module's
 * message.
 */
package app.debug

import android.app.Application
import android.os.Looper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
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
class DebugModuleTest {
    private val host = ModuleHost(RuntimeEnvironment.getApplication()).also { it.register(DebugModule()) }

    @After
    fun tearDown() = host.destroy()

    @Test
    fun crashReturnsThenTheMainThreadCrashes() {
        // The call itself answers; the crash comes from the main thread afterwards, beyond the
        // module's error handling.
        assertEquals(CallResult.Resolved(null), host.call("DebugModule", "crash", "[]"))

        val crash = assertThrows(Exception::class.java) { shadowOf(Looper.getMainLooper()).idle() }
        // Walks the cause chain to its end, because the exception thrown from idle may wrap the
        // original one.
        assertEquals("Native crash triggered by Novus (RN) module!", generateSequence<Throwable>(crash) { it.cause }.last().message)
    }
}
