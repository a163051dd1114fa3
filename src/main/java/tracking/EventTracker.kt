/*
 * Sends TelemetryEvents as UserActions to an ActionEmitter and buffers them until a publisher is
 * set. The first setPublisher call wins and flushes the buffer in order. pendingEvents also serves
 * as the lock, so no event is buffered after the flush.
 */
package tracking

import app.action.Action
import app.action.ActionEmitter
import app.action.DatadogTarget
import app.action.UserAction

object EventTracker {

    @Volatile
    private var publisher: ActionEmitter? = null
    private val pendingEvents: MutableList<Action> = mutableListOf()

    val hasPublisher: Boolean
        get() = publisher != null

    fun setPublisher(publishTrackingRequest: ActionEmitter) = synchronized(pendingEvents) {
        if (!hasPublisher) {
            publisher = publishTrackingRequest
            // Each buffered event is handed on and then removed, which leaves the list empty.
            pendingEvents.iterator()
                .run {
                    forEach {
                        publishTrackingRequest.handleAction(it)
                        remove()
                    }
                }
        }
    }

    fun dispatch(event: TelemetryEvent, vararg sendTo: DatadogTarget) {
        val adapted = UserAction(
            name = event.name,
            properties = event.properties,
            sourceEvent = event,
            sendTo = sendTo.toList()
        )

        synchronized(pendingEvents) {
            if (!hasPublisher) {
                // Publisher is not ready yet. Buffer this event and publish it when it becomes available.
                pendingEvents.add(adapted)
                return
            }
        }

        // publisher is never reset once set, so the non-null check above still holds here.
        publisher!!.handleAction(adapted)
    }
}
