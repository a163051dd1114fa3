/*
 * Suspending login and logout change the session. The token, user id, state flow and stored state
 * are read as properties.
 */
package authapi

import auth.AuthState
import kotlinx.coroutines.flow.Flow

/**
 * The signed-in session: the auth token and user id that JavaScript hands over on login, kept
 * until logout, and the sign-in state they make.
 */
interface AuthSessionApi {
    suspend fun login(authToken: String, userId: String?)

    suspend fun logout()

    val authToken: String?

    val userId: String?

    val authStateFlow: Flow<AuthState>

    val authStorageState: AuthState
}
