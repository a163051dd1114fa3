/*
 * Two implementations of the recording contract. CoroutineRequest forwards each call to its
 * suspending block, while NoOpRequest drops it, and a reference left out defaults to null. Two
 * small Long helpers turn a duration into whole milliseconds and keep the later of two marks.
 */
package telemetry

import kotlin.time.Duration

/**
 * Records one measurement, optionally under a reference, into the registry entry it was made for.
 */
interface SdkRequest {
    suspend fun record(duration: Duration, reference: String? = null)
}

/** A request that records through [block]. */
class CoroutineRequest(private val block: suspend (Duration, String?) -> Unit) : SdkRequest {
    override suspend fun record(duration: Duration, reference: String?) = block(duration, reference)
}

/** The request handed out while recording is off: it records nothing. */
object NoOpRequest : SdkRequest {
    override suspend fun record(duration: Duration, reference: String?) = Unit
}

/** The measurement in whole milliseconds. */
internal fun Duration.timestamp(): Long = inWholeMilliseconds

/** The later of the two marks. */
internal fun Long.extend(other: Long): Long = maxOf(this, other)
