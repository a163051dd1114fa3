/*
 * Adapts a typed use case to the untyped decorator interface by casting in both directions.
 */
package app.usecase

/**
 * A use case that runs as a decorator: [execute] takes the event and returns the one passed on.
 */
interface ActionEvent<P, R> : eventapi.ActionEvent {
    suspend fun execute(params: P): R

    /**
     * The cast to P is unchecked, so a wrong event type fails only later, where execute uses the
     * value as P.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun decorate(event: Any): Any = execute(event as P) as Any
}
