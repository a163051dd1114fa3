/*
 * Persists an auth token and user id in the default shared preferences and mirrors them as an
 * AuthState held in a state flow. login and logout write preferences asynchronously and then set
 * the flow directly. A registered preference listener also rebuilds the state from storage
 * whenever either key changes, so edits made elsewhere reach collectors. The token and user id
 * getters read the flow's current value, not preferences.
 */
package auth.session

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import util.SingletonHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import authapi.AuthSessionApi
import auth.AuthState
import authapi.AuthToken
import authapi.UserIdCodec

internal class AuthSessionStore(val prefs: SharedPreferences): AuthSessionApi {

    companion object: SingletonHolder<AuthSessionStore, Context>({ context ->
        AuthSessionStore(context)
    }) {
        private fun handlePreferenceChange(
            store: AuthSessionStore,
            preferences: SharedPreferences?,
            key: String?,
        ) {
            when (key) {
                "auth_token", "user_id" -> {
                    // Reads both keys again, so a change to either key replaces the whole state,
                    // including the key that did not change.
                    store.authState.update { store.loadInitialState() }
                }
            }
        }
    }

    constructor(context: Context) : this(PreferenceManager.getDefaultSharedPreferences(context) )

    // AuthSessionApi

    override suspend fun logout() {
        prefs.edit(commit = false) {
            remove("auth_token")
            remove("user_id")
        }

        authState.update { AuthState.Unauthenticated }
    }

    override val authToken: String?
        get() = currentAuthenticated?.token

    override val userId: String?
        get() = currentAuthenticated?.userId

    override suspend fun login(authToken: String, userId: String?) {
        // Checked before any write, so a blank token leaves both storage and state untouched.
        require(authToken.isNotBlank()) { "authToken cannot be blank" }
        prefs.edit(commit = false) {
            putString("auth_token", authToken)
            putOrRemove("user_id", userId)
        }

        // Set straight away without waiting for the asynchronous write; the listener's reload
        // arrives afterwards.
        authState.update { toAuthState(authToken, userId) }
    }

    /**
     * Declared before the init block, so it already holds the stored state when the listener is
     * registered and can first fire.
     */
    private val authState = MutableStateFlow(loadInitialState())

    override val authStateFlow: Flow<AuthState> get() = authState

    override val authStorageState: AuthState get() = authState.value

    private fun readStoredToken(): String?
        = prefs.getString("auth_token", null)?.let { AuthToken.decode(it) }

    private val currentAuthenticated: AuthState.Authenticated?
        get() = authStorageState as? AuthState.Authenticated

    private fun readStoredUserId(): String?
        = prefs.getString("user_id", null)?.let { userId -> UserIdCodec.decode(userId) }

    /**
     * A null user id removes the key, so an id from an earlier login does not survive this one.
     */
    private fun SharedPreferences.Editor.putOrRemove(key: String, value: String?) {
        if (value == null)
            remove(key)
        else
            putString(key, value)
    }

    private fun loadInitialState(): AuthState
        = toAuthState(readStoredToken(), readStoredUserId())

    // Held in a field because SharedPreferences keeps its listeners only weakly.
    private val preferenceChangeListener =
        SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, key ->
            handlePreferenceChange(this, sharedPreferences, key)
        }

    init {
        prefs.registerOnSharedPreferenceChangeListener(preferenceChangeListener)
    }

    /**
     * A token whose value is blank, such as "  ", yields Unauthenticated; a valid token with a
     * null user id still yields Authenticated.
     */
    private fun toAuthState(authToken: String?, userId: String?): AuthState = 
        authToken
            ?.let(AuthToken::of)
            ?.takeUnless { it.value.isBlank() }
            ?.let { AuthState.Authenticated(it.value, userId) }
            ?: AuthState.Unauthenticated
}
