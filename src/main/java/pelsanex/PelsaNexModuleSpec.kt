/*
 * Both JavaScript-facing calls suspend and return untyped results.
 */
package pelsanex

/** What PelsaNexModule's definition calls. */
interface PelsaNexModuleSpec {
    fun onCreate()

    suspend fun novusIsReady(): Any?

    suspend fun getVisitorIdentifier(): Any?
}
