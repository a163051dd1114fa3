/*
 * Two operations: a tagged message with string attributes, and a throwable with any number of
 * destinations; AppLogger implements both.
 */
package logger

import app.logging.LogDestination

/**
 * What the module-call logging writes to: events of a module call and its errors.
 */
interface ModuleSpan {
    fun logEvent(tag: String, message: String, attributes: Map<String, String>)

    fun recordError(error: Throwable, vararg destinations: LogDestination)
}
