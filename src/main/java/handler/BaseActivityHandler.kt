/*
 * Renames the base class's members: subclasses implement handleEvent, which attachListener now
 * calls, and the other methods forward one-to-one.
 */
package handler

/**
 * [handlers.BaseActivityHandler] under the names the Venmo handler uses: handleEvent sets the SDK
 * listener, onFailure passes an error on, request listeners are (un)registered with
 * registerListener and unregisterListener.
 */
abstract class BaseActivityHandler : handlers.BaseActivityHandler() {

    abstract fun handleEvent(event: Any?)

    /**
     * Final, so subclasses cannot bypass handleEvent by overriding attachListener.
     */
    final override fun attachListener(listener: Any) = handleEvent(listener)

    fun onFailure(error: Exception) = onError(error)

    fun registerListener(listener: Listener) = register(listener)

    fun unregisterListener(listener: Listener) = unregister(listener)
}
