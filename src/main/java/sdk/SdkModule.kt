/*
 * Supplies the session store and an AuthRepository view of it.
 */
package sdk

import android.content.Context
import auth.AuthRepository
import auth.AuthState
import auth.session.AuthSessionStore
import authapi.AuthSessionApi
import kotlinx.coroutines.flow.Flow

/**
 * The signed-in session as the rest of the app reads it: the session store (one per process) and
 * the auth repository over it.
 */
class SdkModule {
    fun provideSessionStore(context: Context): AuthSessionApi = AuthSessionStore.getInstance(context)

    /**
     * Each call wraps the same store in a new repository, so all repositories read one shared
     * state.
     */
    fun provideAuthRepository(context: Context): AuthRepository = SessionAuthRepository(provideSessionStore(context))

    /**
     * Every read goes straight to the store and no copy is kept, so values are always current.
     */
    private class SessionAuthRepository(private val store: AuthSessionApi) : AuthRepository {
        override fun getAuthToken(): String? = store.authToken

        override fun authState(): AuthState = store.authStorageState

        override fun authStateFlow(): Flow<AuthState> = store.authStateFlow
    }
}
