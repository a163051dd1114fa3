package ui.focus

/**
 * Represents the focus state of a component
 */
data class FocusState(
    val isFocused: Boolean,
    val isBlurred: Boolean
) {
    companion object {
        /**
         * Default state: an unfocused component always counts as blurred.
         */
        fun unfocused() = FocusState(isFocused = false, isBlurred = true)
    }

    /**
     * Creates a new FocusState with updated focus status
     */
    fun withFocus(isFocused: Boolean) = FocusState(
        isFocused = isFocused,
        isBlurred = !isFocused
    )

    /**
     * Executes the provided action based on current focus state
     */
    fun runOnFocusState(
        onFocused: (() -> Unit)? = null,
        onBlurred: (() -> Unit)? = null
    ) {
        // Exactly one branch runs, and a null callback for that branch does nothing.
        if (isFocused) {
            onFocused?.invoke()
        } else {
            onBlurred?.invoke()
        }
    }
}
