package app.flags

/**
 * Who the flags are evaluated for: the targeting key (usually the user id) and the attributes
 * that targeting rules may match on.
 */
data class EvaluationContext(
    val targetingKey: String,
    val attributes: Map<String, String> = emptyMap()
)
