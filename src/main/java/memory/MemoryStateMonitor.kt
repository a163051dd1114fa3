/*
 * current() with no arguments looks up the running application by reflection on every call and
 * passes it to current(context), which fills an ActivityManager.MemoryInfo and reads the Runtime.
 */
package memory

import android.app.ActivityManager
import android.app.Application
import android.content.Context

/**
 * Reads the process's memory now: the device's memory from ActivityManager (through the running
 * application, found once) and this process's Java heap from the runtime.
 */
object MemoryStateMonitor {
    fun current(): MemoryState = current(runningApplication())

    fun current(context: Context?): MemoryState {
        val runtime = Runtime.getRuntime()
        // Starts with the platform defaults; with a null context or no ActivityManager the fill is
        // skipped, so the device fields read 0, 0 and false while the heap fields are still real.
        val info = ActivityManager.MemoryInfo()
        (context?.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)?.getMemoryInfo(info)
        return MemoryState(
            availableMemory = info.availMem,
            totalMemory = info.totalMem,
            lowMemory = info.lowMemory,
            heapUsed = runtime.totalMemory() - runtime.freeMemory(),
            heapMax = runtime.maxMemory(),
        )
    }

    /** The application of this process, as the platform's ActivityThread knows it; null if none yet. */
    private fun runningApplication(): Application? = try {
        Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Application?
    } catch (_: ReflectiveOperationException) {
        null
    }
}
