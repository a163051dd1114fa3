/*
 * Has a single method, so a lambda can act as the publisher.
 */
package app.events

/**
 * Hands a finished event on to the tracing repository.
 */
fun interface EventPublisher {
    fun publish(event: Event)
}
