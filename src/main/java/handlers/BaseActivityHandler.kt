/*
 * Fans each SDK outcome out to the request listeners in registration order; when no listener is
 * registered, the outcome is dropped.
 */
package handlers

import java.util.concurrent.CopyOnWriteArrayList

/**
 * The base of the activity-bound payment handlers. The SDK listener from [createListener] is set on
 * the client once ([attachListener]); it hands each outcome to [onSuccess] or [onError], which pass
 * it on to every request listener registered at that moment. A request registers its listener for
 * as long as it waits.
 */
abstract class BaseActivityHandler : Source {

    /**
     * A request's listener: what to do with a result and with an error. owner is the handler it was
     * made for.
     */
    open class Listener(
        val owner: BaseActivityHandler,
        val onResult: (Any) -> Unit,
        val onFailure: (Exception) -> Unit,
    )

    /**
     * Copy-on-write, so a listener may unregister itself while onSuccess or onError is iterating;
     * that pass still reaches every listener in the snapshot.
     */
    private val listeners = CopyOnWriteArrayList<Listener>()

    fun register(listener: Listener) {
        listeners += listener
    }

    /**
     * Removes a single occurrence, so a listener registered twice gets each outcome twice until it
     * is unregistered twice.
     */
    fun unregister(listener: Listener) {
        listeners -= listener
    }

    fun onSuccess(result: Any) = listeners.forEach { it.onResult(result) }

    fun onError(error: Exception) = listeners.forEach { it.onFailure(error) }
}
