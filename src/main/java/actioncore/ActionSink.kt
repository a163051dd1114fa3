/*
 * Declares one predicate over an untyped event; implementations decide what a match means.
 */
package actioncore

/**
 * Decides whether an event belongs to a destination (used by the matcher chains).
 */
interface ActionSink {
    fun matches(event: Any): Boolean
}
