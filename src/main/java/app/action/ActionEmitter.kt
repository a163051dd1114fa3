/*
 * Starts one coroutine per action that passes it to the repository's process call.
 */
package app.action

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class ActionEmitter(
    private val repository: ActionRepository,
) {

    /**
     * SupervisorJob keeps a failing process call from cancelling the scope and later launches;
     * Main.immediate runs at once when already on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)


    fun handleAction(event: Action) {
        scope.launch {
            repository.process(event)
        }
    }
}
