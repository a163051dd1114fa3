/*
 * Keeps in-memory call statistics in three stores: per key and reference for histograms and
 * counters, and an append-only event list per key. Each store is guarded by its own coroutine
 * mutex. Each record method returns a CoroutineRequest whose lambda, given a duration and an
 * optional reference, updates the matching store under that store's lock, or returns NoOpRequest
 * when the config is disabled. resetSession clears all three stores and then assigns a new label.
 * The snapshot methods copy the stores under their locks and block the calling thread.
 */
package telemetry

import java.util.UUID
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object MetricRegistry {

    // Counters: key → reference → LocationEvent
    private val counters = mutableMapOf<String, MutableMap<String, LocationEvent>>()

    // Histograms: key → reference → LocationEvent
    private val histograms = mutableMapOf<String, MutableMap<String, LocationEvent>>()

    // Discrete events: key → list of EventRecord in recording order
    private val events = mutableMapOf<String, List<EventRecord>>()

    // Identity generated once when the registry is created; resetSession() does not change it
    val sessionId: String = UUID.randomUUID().toString()

    // Regenerated on every resetSession(); null until the first reset
    var label: String? = null
        private set

    /**
     * sessionMutex is taken only by resetSession, so it serializes resets with each other but not
     * with record or snapshot calls.
     */
    private val sessionMutex = Mutex()
    private val histogramsMutex = Mutex()
    private val countersMutex = Mutex()
    private val eventsMutex = Mutex()
    /**
     * runBlocking holds the calling thread until every clear and the label assignment have
     * finished.
     */
    fun resetSession() = runBlocking {
        sessionMutex.withLock {
            clearAll()
            // The label changes only after the clears have completed.
            label = UUID.randomUUID().toString()
        }
    }
    /**
     * One child coroutine per store lets each clear wait only on its own mutex, and coroutineScope
     * returns only once all three children have completed.
     */
    private suspend fun clearAll() {
        coroutineScope {
            val eventsJob = launch { eventsMutex.withLock { events.clear() } }
            val histogramsJob = launch { histogramsMutex.withLock { histograms.clear() } }
            val countersJob = launch { countersMutex.withLock { counters.clear() } }
            eventsJob.join()
            histogramsJob.join()
            countersJob.join()
        }
    }
    fun recordHistogram(key: String): SdkRequest
            = if (MetricRegistryConfig.isEnabled())
        CoroutineRequest { duration, reference -> histogramsMutex.withLock {
                    // A null reference is stored under the string "null", so it shares a record
                    // with a literal "null" reference.
                    val reference = reference ?: "null"
                    val localHistograms = histograms.getOrPut(key) { mutableMapOf() }
                    val record = localHistograms[reference]
                    val now = duration.timestamp()
                    // On a repeat call, count rises, min and max widen, and metric keeps the first
                    // duration. For example, a record with count 2, min 5 and max 9 that sees now
                    // = 3 becomes count 3, min 3, max 9.
                    when (record) {
                        null -> localHistograms[reference] = LocationEvent(
                            count = 1,
                            metric = duration,
                            firstCall = now,
                            lastCall = now,
                            min = now,
                            max = now,
                        )
                        else-> localHistograms[reference] = LocationEvent(
                            count = record.count + 1,
                            metric = record.metric,
                            firstCall = record.metric.timestamp(),
                            lastCall = record.lastCall.extend(now),
                            min = minOf(record.min, now),
                            max = maxOf(record.max, now),
                        )
                    }
                }
            if (MetricRegistryConfig.isVerbose()) {
                MetricRegistryConfig.logger()
                duration.timestamp().toString()
            }
        } else NoOpRequest

    // --- Counters ---

    fun recordCounter(key: String): SdkRequest
            = if (MetricRegistryConfig.isEnabled()) {
        // Applies the same first-call and repeat-call rules as recordHistogram, but to the
        // counters store under countersMutex.
        CoroutineRequest { duration, reference ->
            countersMutex.withLock {
                val reference = reference ?: "null"
                val inner = counters.getOrPut(key) { mutableMapOf() }
                val record = inner[reference]
                val now = duration.timestamp()
                when (record) {
                    null -> inner[reference] = LocationEvent(
                        count = 1,
                        metric = duration,
                        firstCall = now,
                        lastCall = now,
                        min = now,
                        max = now,
                    )
                    else -> inner[reference] = LocationEvent(
                        count = record.count + 1,
                        metric = record.metric,
                        firstCall = record.metric.timestamp(),
                        lastCall = record.lastCall.extend(now),
                        min = minOf(record.min, now),
                        max = maxOf(record.max, now),
                    )
                }
            }
            if (MetricRegistryConfig.isVerbose()) {
                MetricRegistryConfig.logger()
                duration.timestamp().toString()
            }
        }
    } else NoOpRequest

    // --- Events ---

    fun recordEvent(key: String): SdkRequest
            = if (MetricRegistryConfig.isEnabled())
        /**
         * Unlike the other stores, the reference is kept as given, including null, and every call
         * appends a new entry instead of merging.
         */
        CoroutineRequest { duration, reference -> eventsMutex.withLock {
                    val list = events[key]
                    val now = duration.timestamp()
                    events[key] = if (list == null) {
                        listOf(EventRecord(
                            metric = duration,
                            timestamp = now,
                            reference = reference,
                        ))
                    } else {
                        // Each append builds a new list and replaces the stored one, so a list
                        // already returned by snapshotEvents does not change afterwards.
                        list + EventRecord(
                            metric = duration,
                            timestamp = now,
                            reference = reference,
                        )
                    }
                }
            if (MetricRegistryConfig.isVerbose()) {
                MetricRegistryConfig.logger()
                duration.timestamp().toString()
            }

        } else NoOpRequest

    // --- Snapshot ---

    @JvmStatic
    fun snapshot(): Map<String, Map<String, LocationEvent>> = runBlocking {
        // Both locks are held, histograms first, so the two stores are read at one consistent
        // point.
        histogramsMutex.withLock {
            countersMutex.withLock {
                // With map plus, a key present in both stores keeps only its counters entry; for
                // example, key "a" in both yields the counters' "a". Inner maps are copied, but
                // LocationEvent values are shared.
                histograms.mapValues{ counter -> counter.value.toMap() } +
                        counters.mapValues { counter -> counter.value.toMap() }
            }
        }
    }

    @JvmStatic
    fun snapshotEvents(): Map<String, List<EventRecord>> = runBlocking {
        eventsMutex.withLock {
            // Only the outer map is copied; the per-key lists are the stored ones, which are never
            // mutated in place.
            events.toMap()
        }
    }
}
