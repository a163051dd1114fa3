/*
 * Flips a process-wide flag from false to true on the first ensureStarted call. Later calls find
 * it already set and change nothing.
 */
package app.ui.view

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Starts, once per process, what every compose view needs before its first composition.
 * Compositions here run their content directly when it is set, so starting has nothing further
 * to schedule.
 */
internal object ComposeInitializer {
    private val started = AtomicBoolean(false)

    fun ensureStarted() {
        started.compareAndSet(false, true)
    }
}
