/*
 * Wires the action dispatcher at start-up. The tag matcher chain goes in first as a decorator, so
 * it sees every action before any listener does. A listener then forwards each action to
 * AppLogger. Last, EventTracker gets a publisher over the dispatcher's repository. The order
 * matters: the decorator and listener are in place before EventTracker starts publishing.
 */
package datadog

import android.content.Context
import app.action.ActionDispatcher
import app.action.ActionEmitter
import app.action.DatadogTarget
import app.action.UserAction
import app.logging.LogDestination
import app.telemetry.TagMatcherChain
import eventapi.ActionMessage
import logging.AppLogger
import tracking.EventTracker

/**
 * Routes tracked actions: the tag matcher decides which go to Datadog, and every action is handed
 * to the app's log pipeline, with the Datadog destination when it carries one. The router behind
 * [actionDispatcher] becomes EventTracker's repository.
 */
internal class ActionPipelineInitializer(
    private val actionDispatcher: ActionDispatcher,
    private val tagMatcherChain: TagMatcherChain,
) : ActionPipelineStep {

    override fun initialize(context: Context) {
        actionDispatcher.addDecorator(tagMatcherChain)
        actionDispatcher.addListener(object : ActionMessage {
            override suspend fun receive(event: Any) {
                // Every event on this dispatcher must be a UserAction; any other type throws
                // ClassCastException here.
                val action = event as UserAction
                if (action.sendTo.contains(DatadogTarget.DATADOG)) {
                    AppLogger.info(TAG, action.name, action.properties, LogDestination.DATADOG)
                } else {
                    AppLogger.log(TAG, action.name, action.properties)
                }
            }
        })
        // Actions tracked before now were buffered; they are published from here on.
        EventTracker.setPublisher(ActionEmitter(actionDispatcher.repository))
    }

    private companion object {
        const val TAG = "EventTracker"
    }
}
