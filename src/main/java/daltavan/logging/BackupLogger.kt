/*
 * Buffers log events in an event store while no target sink is set, then replays them to the new
 * target and clears the store. Setting a target and logging share one lock, so no event can reach
 * the backup during a replay.
 */
package daltavan.logging

import eventstore.EventStore
import kotlinx.coroutines.runBlocking

class BackupLogger(
    private val logsBackup: EventStore,
) : LogTargetAware,
    LogSink {
    private var target: LogSink? = null

    override fun setTarget(target: LogSink?) =
        synchronized(this) {
            this.target = target
            if (target != null) {
                // Replays the buffered events to the new target, then clears the backup.
                runBlocking {
                    val backupEvents = logsBackup.loadStoredEvents()
                    for (backupEvent in backupEvents) {
                        target.log(backupEvent)
                    }
                    logsBackup.clearStoredEvents()
                }
            }
        }

    override fun log(event: LogEvent) =
        synchronized(this) {
            activeSink().log(event)
        }

    /**
     * A null target sends events to the backup store, including after setTarget(null).
     */
    private fun activeSink(): LogSink = target ?: logsBackup
}
