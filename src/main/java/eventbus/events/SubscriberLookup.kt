/*
 * Maps the subscriber-lookup names onto ActionProcessor. handlersFor answers with findSubscribers
 * and recipientsFor with findStickySubscribers, so implementers supply only the two find methods.
 */
package eventbus.events

import actioncore.ActionProcessor

/**
 * A repository whose decorators are its subscribers and whose listeners are its sticky
 * subscribers.
 */
interface SubscriberLookup : ActionProcessor {
    fun findSubscribers(event: Any): List<Any>

    fun findStickySubscribers(event: Any): List<Any>

    override fun handlersFor(event: Any): List<Any> = findSubscribers(event)

    override fun recipientsFor(event: Any): List<Any> = findStickySubscribers(event)
}
