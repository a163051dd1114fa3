/*
 * Adapts the shared activity handler. attachListener is final and routes to register, which
 * subclasses implement, so SDK listeners and request listeners share one entry point. Outcomes go
 * to onSuccess and onError.
 */
package app.handler

/**
 * [handlers.BaseActivityHandler] under the names the Google Pay handler uses: register sets the
 * SDK listener, dispatchNonce and dispatchError pass outcomes on, and request listeners are
 * (un)registered as activity listeners.
 */
abstract class BaseActivityHandler : handlers.BaseActivityHandler() {

    abstract fun register(listener: Any?)

    final override fun attachListener(listener: Any) = register(listener)

    fun dispatchNonce(nonce: Any) = onSuccess(nonce)

    fun dispatchError(error: Exception) = onError(error)

    fun registerActivityListener(listener: Listener) = register(listener)

    fun unregisterActivityListener(listener: Listener) = unregister(listener)
}
