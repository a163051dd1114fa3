/*
 * The source of the auth token and the sign-in state.
 */
package auth

import kotlinx.coroutines.flow.Flow

/**
 * The signed-in session's auth token, or null when nobody is signed in, and the sign-in state as
 * it changes.
 */
interface AuthRepository {
    /**
     * The default authState builds on this: a non-null token gives Authenticated with a null user
     * id, and null gives Unauthenticated.
     */
    fun getAuthToken(): String?

    fun authStateFlow(): Flow<AuthState>

    /** The sign-in state now. This default knows the token only, not the user id. */
    fun authState(): AuthState = getAuthToken()?.let { AuthState.Authenticated(it, null) } ?: AuthState.Unauthenticated
}
