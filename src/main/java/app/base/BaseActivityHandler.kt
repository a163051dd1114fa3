/*
 * Every member forwards to the base handler; attaching a listener is routed into the abstract
 * onResult that subclasses implement.
 */
package app.base

/**
 * [handlers.BaseActivityHandler] under the names the PayPal handler uses: onResult sets the SDK
 * listener, deliverNonce and reportError pass outcomes on, deliverResult and deliverListener add
 * and remove a request listener.
 */
abstract class BaseActivityHandler : handlers.BaseActivityHandler() {

    abstract fun onResult(result: Any)

    /**
     * Final, so a subclass can react to attachment only through onResult.
     */
    final override fun attachListener(listener: Any) = onResult(listener)

    fun deliverNonce(nonce: Any) = onSuccess(nonce)

    fun reportError(error: Exception) = onError(error)

    fun deliverResult(listener: Listener) = register(listener)

    fun deliverListener(listener: Listener) = unregister(listener)
}
