package app.scheduling

import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit
import taskexec.RunnableScheduler
import tasks.ScheduledToken
import tasks.TaskLauncher

class DelayedTaskScheduler(
    private val runnableScheduler: RunnableScheduler,
    private val launcher: TaskLauncher,
    private val timeoutMillis: Long = TimeUnit.MINUTES.toMillis(90),
) {
    private val lock = Any()
    private val pendingTasks = LinkedHashMap<ScheduledToken, Runnable>()

    fun cancel(token: ScheduledToken) {
        val runnable =
            synchronized(lock) {
                // Removal happens under the lock so only one caller gets the runnable; a repeated
                // cancel finds null and cancels nothing.
                pendingTasks.remove(token)
            }
        runnable?.let(runnableScheduler::cancel)
    }

    fun schedule(token: ScheduledToken) {
        val runnable =
            Runnable {
                launchToken(token)
            }
        synchronized(lock) {
            // Scheduling a token again replaces its entry, so cancel reaches only the newest
            // runnable.
            pendingTasks[token] = runnable
        }
        runnableScheduler.postDelayed(timeoutMillis, runnable)
    }

    private fun launchToken(token: ScheduledToken) {
        // Reason code 3 is reported once the delay has elapsed
        launcher.launch(token, 3)
    }
}
