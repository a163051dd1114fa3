package app.flags

/**
 * NoOp implementation of FlagsClient that is used when the Flags client is not properly initialized.
 */
class NoOpFlagsClient : FlagsClient {
    /**
     * Always empty and stores nothing, so isInitialized stays false.
     */
    override val flags: Map<String, Any?> get() = emptyMap()

    override fun setEvaluationContext(context: EvaluationContext, flags: Map<String, Any?>) {
        // No-op
    }

    override fun isInitialized(): Boolean {
        return false
    }
}
