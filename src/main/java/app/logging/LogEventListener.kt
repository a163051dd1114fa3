/*
 * Typed listeners on an untyped channel: receive casts to E without a check and hands the event to
 * handle.
 */
package app.logging

import eventapi.ActionMessage

/**
 * A listener of log events of type [E], known by [key].
 */
interface LogEventListener<E> : ActionMessage {
    val key: String

    suspend fun handle(event: E)

    @Suppress("UNCHECKED_CAST")
    override suspend fun receive(event: Any) = handle(event as E)
}
