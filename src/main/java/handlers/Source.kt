/*
 * Two-step contract: build the SDK listener, then hand it back to be attached.
 */
package handlers

/**
 * Something whose SDK listener is made once and set on its client when the activity is created.
 */
interface Source {
    fun createListener(): Any

    fun attachListener(listener: Any)
}
