package app.action

/**
 * Immutable data class; the helpers return copies with a changed sendTo or properties.
 */
data class UserAction(
    // action name
    val name: String,

    // map used to provide data
    val properties: Map<String, Any?>,

    // event triggering the action
    val sourceEvent: Any?,

    override val sendTo: List<ActionDestination>
) : Action()
