/*
 * Checks the package's flow helpers. A flow made by combineAsStateFlow has a value that can be
 * read without a collector and sends a collector only distinct values. The package's flowOf has
 * its value at once. ProducedFlow drops repeats that come in a row and then stays suspended, not
 * busy, until cancelled. The overrideTransition extension sets the activity's close animations.
 * The three source flows are fields, so every test starts from 1, 2 and "x".
 */
package app.flow

import android.app.Activity
import android.app.Application
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

// Robolectric also for the pure flow tests: coroutines look up android.os.Build when they recover a
// stack trace, and outside the sandbox that breaks the class for the Robolectric tests after it.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FlowHelpersTest {
    private val first = MutableStateFlow<Any?>(1)
    private val second = MutableStateFlow<Any?>(2)
    private val third = MutableStateFlow<Any?>("x")
    /**
     * The transform takes the larger of the first two values and appends the third, so the start
     * values give "2x".
     */
    private val combined = combineAsStateFlow(first, second, third) { a, b, c -> "${maxOf(a as Int, b as Int)}$c" }

    @Test
    fun combinedValueIsReadWithoutACollector() {
        assertEquals("2x", combined.value)
        second.value = 5
        assertEquals("5x", combined.value)
        // The replay cache holds only the current combined value.
        assertEquals(listOf("5x"), combined.replayCache)
        // The package's flowOf, not the kotlinx one used further down, gives a flow whose value is
        // set at once.
        assertEquals(7, flowOf(7).value)
    }

    @Test
    fun collectorsGetDistinctCombinedValuesUntilCancelled() = runBlocking {
        val seen = mutableListOf<Any?>()
        // Unconfined with UNDISPATCHED starts the collector on this thread right away, so each
        // assignment below is collected before the next line runs.
        val job = launch(Dispatchers.Unconfined, start = CoroutineStart.UNDISPATCHED) { combined.collect { seen += it } }

        // The largest stays 2, so the same "2x" is not sent again.
        first.value = 2
        // 3 now beats 2, giving "3x"; then third becomes "y", giving "3y".
        first.value = 3
        third.value = "y"
        job.cancel()
        job.join()

        assertEquals(listOf("2x", "3x", "3y"), seen)
        assertTrue(job.isCancelled)
    }

    @Test
    fun collectingAFiniteFlowLeavesItsThreadFreeUntilCancelled() = runBlocking {
        // A daemon thread, so a collector left running cannot keep the JVM alive.
        val executor = Executors.newSingleThreadExecutor { Thread(it).apply { isDaemon = true } }
        val thread = executor.asCoroutineDispatcher()
        try {
            val seen = mutableListOf<Any?>()
            // Upstream 1, 1, 2, 1: only the 1 repeated in a row is dropped, giving 1, 2, 1; the
            // lambda's 0 is not among the collected values.
            val job = launch(thread) { ProducedFlow(kotlinx.coroutines.flow.flowOf(1, 1, 2, 1)) { 0 }.collect { seen += it } }

            // Queued behind the collector on its one thread: runs only if the collector suspends.
            val threadFree = runCatching { executor.submit<Boolean> { true }.get(5, TimeUnit.SECONDS) }.getOrDefault(false)
            // The upstream has ended but the job has not, so it must be cancelled; isCancelled
            // confirms it did not finish by itself.
            job.cancel()
            job.join()

            assertTrue(threadFree)
            assertEquals(listOf<Any?>(1, 2, 1), seen)
            assertTrue(job.isCancelled)
        } finally {
            executor.shutdownNow()
        }
    }

    @Test
    fun closingTransitionFades() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        activity.overrideTransition()

        // Robolectric's shadow records the transition set for closing; if none was set, the !!
        // fails the test.
        val transition = shadowOf(activity).getOverriddenActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE)!!
        assertEquals(android.R.anim.fade_in, transition.enterAnim)
        assertEquals(android.R.anim.fade_out, transition.exitAnim)
    }
}
