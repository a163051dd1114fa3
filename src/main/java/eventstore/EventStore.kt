package eventstore

import android.content.SharedPreferences
import androidx.core.content.edit
import daltavan.logging.LogEvent
import daltavan.logging.LogSink
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicReference
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * A simple buffer implementation for LogEvents. This will store the events until something can process them.
 *
 * Buffered events are persisted to shared preferences after a short wait.
 */
class EventStore(
    val sharedPreferences: SharedPreferences,
    val scope: CoroutineScope,
    val dispatcher: CoroutineDispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher(),
    val storedList: SharedPrefsList<LogEvent> = SharedPrefsList("logs-backup", sharedPreferences, { serializeEvent(it) }, { deserializeEvent(it) })
) : LogSink {
    // Holds events not yet flushed. All access synchronizes on this list.
    private val events = ArrayList<LogEvent>()

    private val pendingFlush = AtomicReference<Job?>(null)

    companion object {
        private fun serializeEvent(event: LogEvent) =
            Json.encodeToString<LogEvent>(event)

        private fun deserializeEvent(string: String) =
            Json.decodeFromString<LogEvent>(string)
    }

    init {
        //  Removes the old "logs" entry.
        sharedPreferences.edit { remove("logs") }
    }

    override fun log(event: LogEvent) {
        // The stored timestamp is the time of adding, replacing the incoming one.
        val saved = event.copy(timestamp = WallClock.INSTANCE.nowMillis())

        synchronized(events) {
            events.add(saved)
        }

        // At most one flush job is kept, so events added before it runs are saved together.
        pendingFlush.updateAndGet { ensureFlushJob(it) }
    }

    private fun ensureFlushJob(existing: Job?) =
        existing ?: scope.launch(dispatcher) {
            // The 100 ms wait lets bursts of events go out in a single save.
            delay(100.milliseconds)
            //  Moves the buffered events into the stored list.
            synchronized(events) {
                storedList.saveItems(events.toList())
                events.clear()
                // Cleared under the lock, so an event added after this save schedules a new flush.
                pendingFlush.set(null)
            }
        }

    suspend fun clearStoredEvents() {
        // This runs on the same dispatcher as flushes, so it does not interleave with a save on a
        // single-threaded dispatcher.
        withContext(dispatcher) {
            storedList.clearItems()
        }
    }

    /**
     * Loads stored events but won't clear them.
     */
    suspend fun loadStoredEvents(): Iterator<LogEvent> {
        // The returned iterator reads lazily, as the caller advances it.
        return withContext(dispatcher) {
            //  Waits for a pending flush before reading.
            pendingFlush.get()?.join()
            storedList.loadItems()
        }
    }

}
