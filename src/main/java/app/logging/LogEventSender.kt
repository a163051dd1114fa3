/*
 * Processes each event through the repository in its own coroutine on Dispatchers.Main.immediate,
 * which starts at once when already on the main thread.
 */
package app.logging

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class LogEventSender(private val repository: LogEventRepository) {
    /**
     * SupervisorJob keeps one failing process call from cancelling the scope and later sends.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    fun send(event: LogEvent) {
        scope.launch {
            repository.process(event)
        }
    }
}
