/*
 * Contract for decorators that may transform an event before listeners receive it.
 */
package eventapi

/**
 * A decorator: the repository hands it each event before the listeners see it, and the event it
 * returns goes on down the chain.
 */
interface ActionEvent {
    suspend fun decorate(event: Any): Any
}
