// Stand-in for androidx.work.WorkRequest (work-runtime, an AAR): what to run (the worker class),
// with which input, under which constraints, after which initial delay, and how to back off
// between retries. Backoff delays are kept between 10 seconds and 5 hours, as WorkManager does.
package androidx.work

import java.time.Duration
import java.util.UUID
import java.util.concurrent.TimeUnit

abstract class WorkRequest internal constructor(builder: Builder<*, *>) {
    val id: UUID = UUID.randomUUID()
    internal val workerClass: Class<out ListenableWorker> = builder.workerClass
    internal val inputData: Data = builder.inputData
    internal val constraints: Constraints = builder.constraints
    internal val initialDelayMillis: Long = builder.initialDelayMillis
    internal val backoffPolicy: BackoffPolicy = builder.backoffPolicy
    internal val backoffDelayMillis: Long = builder.backoffDelayMillis

    /**
     * No tags, expedited mode or retention settings, which WorkManager's builder offers.
     */
    abstract class Builder<B : Builder<B, W>, W : WorkRequest> internal constructor(
        internal val workerClass: Class<out ListenableWorker>,
    ) {
        internal var inputData: Data = Data.EMPTY
        internal var constraints: Constraints = Constraints.NONE
        internal var initialDelayMillis = 0L
        internal var backoffPolicy = BackoffPolicy.EXPONENTIAL
        internal var backoffDelayMillis = DEFAULT_BACKOFF_DELAY_MILLIS

        internal abstract val thisObject: B

        internal abstract fun buildInternal(): W

        fun setInputData(inputData: Data): B {
            this.inputData = inputData
            return thisObject
        }

        fun setConstraints(constraints: Constraints): B {
            this.constraints = constraints
            return thisObject
        }

        fun setInitialDelay(duration: Long, timeUnit: TimeUnit): B {
            initialDelayMillis = timeUnit.toMillis(duration)
            return thisObject
        }

        fun setInitialDelay(duration: Duration): B {
            initialDelayMillis = duration.toMillis()
            return thisObject
        }

        fun setBackoffCriteria(backoffPolicy: BackoffPolicy, backoffDelay: Long, timeUnit: TimeUnit): B {
            this.backoffPolicy = backoffPolicy
            backoffDelayMillis = timeUnit.toMillis(backoffDelay).coerceIn(MIN_BACKOFF_MILLIS, MAX_BACKOFF_MILLIS)
            return thisObject
        }

        fun setBackoffCriteria(backoffPolicy: BackoffPolicy, duration: Duration): B =
            setBackoffCriteria(backoffPolicy, duration.toMillis(), TimeUnit.MILLISECONDS)

        fun build(): W = buildInternal()
    }

    companion object {
        internal const val DEFAULT_BACKOFF_DELAY_MILLIS = 30_000L
        internal const val MIN_BACKOFF_MILLIS = 10_000L
        internal const val MAX_BACKOFF_MILLIS = 5 * 60 * 60 * 1000L
    }
}
