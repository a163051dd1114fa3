package app.flags

/**
 * A persisted flags state: the context the flags were evaluated for, the flags, and when they
 * were saved (device time, in milliseconds).
 */
internal data class FlagsData(
    val evaluationContext: EvaluationContext,
    val flags: Map<String, Any?>,
    val timestamp: Long
)
