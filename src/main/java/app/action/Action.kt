/*
 * Sealed base for actions, each declaring the destinations it is sent to.
 */
package app.action

sealed class Action {
    abstract val sendTo: List<ActionDestination>
}
