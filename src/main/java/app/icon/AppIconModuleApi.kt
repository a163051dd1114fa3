/*
 * Apart from onCreate, every call suspends, and setAlternativeIcon accepts a null icon and answers
 * a Boolean.
 */
package app.icon

/** What AppIconModule's definition calls, under the names JavaScript calls them. */
interface AppIconModuleApi {
    fun onCreate()

    suspend fun supportsAlternateIcons(): Boolean

    suspend fun getAvailableIcons(): List<String>

    suspend fun getCurrentIcon(): String?

    suspend fun setAlternativeIcon(icon: String?): Boolean
}
