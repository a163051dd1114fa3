// Stands in for the Datadog SDK core's TimeProvider (the clock of the SDK core).
package feature

/**
 * The clock of the SDK core.
 */
interface TimeProvider {
    /** The device's wall-clock time, in milliseconds since the epoch. */
    fun getDeviceTimestamp(): Long
}
