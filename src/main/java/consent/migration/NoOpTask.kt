/*
 * run has an empty body and can be called any number of times with no effect.
 */
package consent.migration

/** A [ConsentTask] for a consent change that leaves the data where it is. */
internal class NoOpTask : ConsentTask {
    override fun run() {
    }
}
