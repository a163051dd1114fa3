/*
 * The flags belong to whichever context was last passed to setEvaluationContext, which replaces
 * context and flags together.
 */
package app.flags

/**
 * Gives the feature flags evaluated for the current [EvaluationContext].
 */
interface FlagsClient {
    /** The flags of the current context; empty when none are available. */
    val flags: Map<String, Any?>

    /** Makes [context] and its evaluated [flags] the current state. */
    fun setEvaluationContext(context: EvaluationContext, flags: Map<String, Any?>)

    fun isInitialized(): Boolean
}
