/*
 * Declares the two calls that a logged module's definition makes on the module.
 */
package modulecall

/**
 * The part of a logged module that its definition calls: [register] when the module is created,
 * and the function it exposes (NorreLiaModule's getNorreLiaState).
 */
interface LoggedModule {
    fun register()

    suspend fun getNorreLiaStateAsync(): Any
}
