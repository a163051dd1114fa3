/*
 * The params argument is Unit, so callers pass no settings.
 */
package scheduling

/** Schedules the periodic update checks. */
interface SchedulePeriodicUpdates {
    fun schedulePeriodic(params: Unit)
}
