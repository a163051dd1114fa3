/*
 * Extension helpers that return changed copies of an action, choosing the subtype with an
 * exhaustive when.
 */
package app.action

fun Action.addDestination(destination: ActionDestination): Action {
    return when (val action = this) {
        is UserAction -> {
            // distinct keeps first occurrences, so adding a destination already present leaves the
            // list as it was.
            action.copy(sendTo = (action.sendTo + destination).distinct())
        }
    }
}

fun Action.withProperties(vararg pairs: Pair<String, Any?>): UserAction {
    return when (val action = this) {
        is UserAction -> {
            // Map plus pairs lets later entries win, so a pair with an existing key replaces that
            // value.
            action.copy(
                properties = action.properties + pairs.toList()
            )
        }
    }
}
