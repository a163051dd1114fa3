/*
 * Authenticated is a data class, so two states with equal token and id compare equal.
 */
package auth

/** Whether someone is signed in; when so, the session's auth token and the user id if known. */
sealed class AuthState {
    data class Authenticated(val token: String, val userId: String?) : AuthState()

    object Unauthenticated : AuthState()
}
