/*
 * Params are WorkManager Data, the key-value input that a worker reads.
 */
package scheduling

import androidx.work.Data

/** Schedules a reload onto a fetched update; params carry the reload's input data. */
interface ScheduleReload {
    fun scheduleReload(params: Data)
}
