package pelsanex

/** What PelsaNexModule's definition calls. */
interface Provider {
    fun onCreate()

    suspend fun novusIsReady(): Any?

    suspend fun getVisitorIdentifier(): Any?
}
