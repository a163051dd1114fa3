/*
 * A fun interface with one run method, so a lambda can serve as a task.
 */
package consent.migration

/** One data operation that a consent change requires. */
internal fun interface ConsentTask {
    fun run()
}
