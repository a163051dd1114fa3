/*
 * Forwards to MemoryStateMonitor.current() with no caching, so each call takes a fresh reading.
 */
package memorymonitor

import memory.MemoryState
import memory.MemoryStateMonitor

/** The process's memory now (the same reading as [MemoryStateMonitor.current]). */
object MemoryStateProvider {
    fun memoryState(): MemoryState = MemoryStateMonitor.current()
}
