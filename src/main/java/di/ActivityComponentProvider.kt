/*
 * Single-property contract for reaching an activity's dependency graph.
 */
package di

/**
 * An activity that has its own graph; null when the application holds none for it.
 */
interface ActivityComponentProvider {
    val activityComponent: ActivityComponent?
}
