/*
 * Posts a delayed runnable for each work token and launches the work once the timeout has passed,
 * unless the token is cancelled first. The default delay is 90 minutes. Pending runnables are kept
 * by token so cancel can find and remove them.
 */
package app.scheduling

import androidx.work.RunnableScheduler
import androidx.work.StartStopToken
import androidx.work.impl.WorkLauncher
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

class DelayedTaskScheduler(
    private val runnableScheduler: RunnableScheduler,
    private val launcher: WorkLauncher,
    private val timeoutMillis: Long = TimeUnit.MINUTES.toMillis(90),
) {
    private val lock = Any()
    /**
     * The lock guards this map. Calls to the runnable scheduler happen outside the lock.
     */
    private val pendingTasks = LinkedHashMap<StartStopToken, Runnable>()

    fun cancel(token: StartStopToken) {
        val runnable =
            synchronized(lock) {
                pendingTasks.remove(token)
            }
        // If the token was never scheduled or was already removed, nothing is cancelled.
        runnable?.let(runnableScheduler::cancel)
    }

    fun schedule(token: StartStopToken) {
        val runnable =
            Runnable {
                launchToken(token)
            }
        synchronized(lock) {
            // Scheduling the same token again replaces its map entry, so cancel only finds the
            // newest runnable.
            pendingTasks[token] = runnable
        }
        runnableScheduler.postDelayed(timeoutMillis, runnable)
    }

    private fun launchToken(token: StartStopToken) {
        // Reason code 3 is reported once the delay has elapsed
        launcher.launch(token, 3)
    }
}
