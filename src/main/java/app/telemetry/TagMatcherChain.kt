/*
 * Decides whether an action is also sent to Datadog. An action that already lists the DATADOG
 * target is returned unchanged. Otherwise DATADOG is added only when a registered matcher accepts
 * the action.
 */
package app.telemetry

import app.action.Action
import app.action.DatadogEvents
import app.action.DatadogLogger
import app.action.DatadogTarget
import app.action.addDestination

class TagMatcherChain : DatadogLogger<Action> {
    private val matchers = mutableListOf<DatadogEvents>()

    override suspend fun process(action: Action): Action = filter(action)

    suspend fun filter(action: Action): Action =
        when {
            action.sendTo.contains(DatadogTarget.DATADOG) -> action
            else -> {
                val shouldSendToDatadog =
                    matchers.any {
                        it.matches(action)
                    }
                if (shouldSendToDatadog) action.addDestination(DatadogTarget.DATADOG) else action
            }
        }

    fun addMatcher(matcher: DatadogEvents) {
        matchers.add(matcher)
    }
}
