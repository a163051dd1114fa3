// Stand-in for androidx.work.PeriodicWorkRequest (work-runtime, an AAR) and its Kotlin builder
// functions: work that runs once per interval (at least 15 minutes, as WorkManager keeps it) until
// cancelled; a failed or successful run waits for the next interval, a retry backs off.
package androidx.work

import java.time.Duration
import java.util.concurrent.TimeUnit

class PeriodicWorkRequest internal constructor(builder: Builder) : WorkRequest(builder) {
    internal val intervalMillis: Long = builder.intervalMillis

    /**
     * Takes no flex interval, unlike WorkManager's builder, which also accepts one.
     */
    class Builder private constructor(
        workerClass: Class<out ListenableWorker>,
        intervalMillis: Long,
    ) : WorkRequest.Builder<Builder, PeriodicWorkRequest>(workerClass) {
        /**
         * Shorter intervals are raised without a word; WorkManager logs a warning.
         */
        internal val intervalMillis = intervalMillis.coerceAtLeast(MIN_PERIODIC_INTERVAL_MILLIS)

        constructor(
            workerClass: Class<out ListenableWorker>,
            repeatInterval: Long,
            repeatIntervalTimeUnit: TimeUnit,
        ) : this(workerClass, repeatIntervalTimeUnit.toMillis(repeatInterval))

        constructor(workerClass: Class<out ListenableWorker>, repeatInterval: Duration) :
            this(workerClass, repeatInterval.toMillis())

        override val thisObject: Builder
            get() = this

        override fun buildInternal() = PeriodicWorkRequest(this)
    }

    companion object {
        internal const val MIN_PERIODIC_INTERVAL_MILLIS = 15 * 60 * 1000L
    }
}

inline fun <reified W : ListenableWorker> PeriodicWorkRequestBuilder(
    repeatInterval: Long,
    repeatIntervalTimeUnit: TimeUnit,
): PeriodicWorkRequest.Builder =
    PeriodicWorkRequest.Builder(W::class.java, repeatInterval, repeatIntervalTimeUnit)

inline fun <reified W : ListenableWorker> PeriodicWorkRequestBuilder(
    repeatInterval: Duration,
): PeriodicWorkRequest.Builder = PeriodicWorkRequest.Builder(W::class.java, repeatInterval)
