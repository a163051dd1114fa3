/*
 * Listener contract; isReady defaults to true, so a listener counts as ready unless it overrides
 * isReady.
 */
package eventapi

/**
 * A listener: receives each event after all decorators have run. A listener that is not ready
 * is passed over for that event.
 */
interface ActionMessage {
    suspend fun receive(event: Any)

    suspend fun isReady(): Boolean = true
}
