/*
 * Adapts a typed process function to the untyped decorate call; the cast to P is unchecked.
 */
package actioncore

/**
 * A typed decorator: turns an event of type [P] into the event passed on.
 */
interface ActionEvent<P, R> : eventapi.ActionEvent {
    suspend fun process(event: P): R

    @Suppress("UNCHECKED_CAST")
    override suspend fun decorate(event: Any): Any = process(event as P) as Any
}
