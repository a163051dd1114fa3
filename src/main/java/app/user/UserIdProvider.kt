/*
 * A fun interface, so a lambda returning the id can implement it.
 */
package app.user

/**
 * The signed-in user's id, or null when nobody is signed in.
 */
fun interface UserIdProvider {
    fun get(): String?
}
