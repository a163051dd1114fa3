/*
 * A single call that takes the delay before the one check.
 */
package scheduling

/** Schedules one update check after a delay. */
interface ScheduleOneTimeUpdate {
    fun schedule(delayMillis: Long)
}
