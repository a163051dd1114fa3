/*
 * Calls AuthModule by name through a ModuleHost, with an AuthSessionStore as its repository. It
 * checks both the store's state and the default SharedPreferences the store writes. Arguments are
 * JSON array strings, and replies come back as CallResult.Resolved or CallResult.Rejected. The
 * module reaches its repository through the static ModuleRegistryHolder, so setUp fills it before
 * register and tearDown clears it, keeping the tests apart.
 */
package app.auth

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.preference.PreferenceManager
import auth.AuthState
import auth.session.AuthSessionStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import reacthost.CallResult
import reacthost.ModuleHost

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuthModuleTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val prefs = PreferenceManager.getDefaultSharedPreferences(context)
    private val store = AuthSessionStore(context)
    /**
     * The host is given a lambda that drains the main looper, so work posted to the main thread
     * can run.
     */
    private val host = ModuleHost(context, { shadowOf(Looper.getMainLooper()).idle() })

    @Before
    fun setUp() {
        // The registry lambda hands the same store instance the assertions read, so what the
        // module writes is visible here.
        ModuleRegistryHolder.registry = ModuleRegistry { it.authRepository = store }
        host.register(AuthModule())
    }

    @After
    fun tearDown() {
        host.destroy()
        ModuleRegistryHolder.registry = null
    }

    @Test
    fun loginKeepsTheSessionAndLogoutEndsIt() {
        // login resolves with an empty map; the token and userId come from the single object in
        // the argument array.
        assertEquals(CallResult.Resolved(emptyMap<String, Any?>()), host.call("AuthModule", "login", """[{"token":"tok-1","userId":"user-7"}]"""))

        assertEquals(AuthState.Authenticated("tok-1", "user-7"), store.authStorageState)
        // The session is kept under the keys auth_token and user_id.
        assertEquals("tok-1" to "user-7", prefs.getString("auth_token", null) to prefs.getString("user_id", null))
        // A store made afresh (the next start) reads the session back.
        assertEquals(AuthState.Authenticated("tok-1", "user-7"), AuthSessionStore(context).authStorageState)

        // logout takes an empty argument array.
        assertEquals(CallResult.Resolved(emptyMap<String, Any?>()), host.call("AuthModule", "logout", "[]"))
        assertEquals(AuthState.Unauthenticated, store.authStorageState)
        // Both keys are removed from the preferences rather than kept with empty values.
        assertFalse(prefs.contains("auth_token") || prefs.contains("user_id"))
    }

    @Test
    fun loginRules() {
        host.call("AuthModule", "login", """[{"token":"tok-1","userId":"user-7"}]""")
        // A login without a user id drops the earlier one.
        host.call("AuthModule", "login", """[{"token":"tok-2","userId":null}]""")
        // A null userId replaces the earlier user-7 with null instead of leaving it in place.
        assertEquals(AuthState.Authenticated("tok-2", null), store.authStorageState)
        // The user_id key is removed, not stored as null.
        assertFalse(prefs.contains("user_id"))

        // A blank token is refused and the session is kept.
        assertEquals(
            CallResult.Rejected("E_AUTH_UNKNOWN_ERROR", "authToken cannot be blank"),
            host.call("AuthModule", "login", """[{"token":" ","userId":"user-8"}]"""),
        )
        // The rejected login leaves tok-2 in place.
        assertEquals(AuthState.Authenticated("tok-2", null), store.authStorageState)

        // Without a token the arguments do not convert: the call rejects before the module runs.
        assertEquals(
            CallResult.Rejected::class,
            host.call("AuthModule", "login", """[{"userId":"user-8"}]""")::class,
        )
        // Only the Rejected class is compared, so its code and message are left open.
        assertEquals(AuthState.Authenticated("tok-2", null), store.authStorageState)
    }
}
