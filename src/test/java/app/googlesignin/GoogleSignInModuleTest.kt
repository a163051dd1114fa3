/*
 * Drives GoogleSignInModule through ModuleHost by module and function name, with JSON argument
 * arrays, and checks the CallResult each call returns. Every test gets a fresh host, a set-up
 * Activity as the current activity, and an empty injector that is installed before the module is
 * registered. tearDown destroys the host and clears the injector, so neither carries into the next
 * test. Google accounts are put on the device through AccountManager, and the user data stored on
 * each account is what signIn reports back as the profile.
 */
package app.googlesignin

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.util.Base64
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import reacthost.CallResult
import reacthost.ModuleHost

/**
 * GoogleSignInModule called by name as JavaScript calls it, over the credential-manager stand-in:
 * the Google accounts are the ones the test adds to the device.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GoogleSignInModuleTest {
    private val context: Application = RuntimeEnvironment.getApplication()
    /**
     * The callback given to the host drains the main looper, so work the module posts to the main
     * thread runs before a result is read.
     */
    private val host = ModuleHost(context, { shadowOf(Looper.getMainLooper()).idle() })
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Before
    fun setUp() {
        host.setCurrentActivity(activity)
        // The holder is static, so it is reset to null in tearDown. It is set before register so
        // the module can pick it up when registered.
        GoogleSignInInjectorHolder.injector = GoogleSignInInjector { }
        host.register(GoogleSignInModule())
    }

    @After
    fun tearDown() {
        host.destroy()
        GoogleSignInInjectorHolder.injector = null
    }

    private fun addGoogleAccount(email: String, profile: Map<String, String>) {
        val userData = Bundle().apply { profile.forEach { (key, value) -> putString(key, value) } }
        // The account type "com.google" marks it as a Google account. Each profile entry becomes a
        // string in the account's user data, which signIn maps to name, givenName, familyName and
        // photo.
        AccountManager.get(context).addAccountExplicitly(Account(email, "com.google"), null, userData)
    }

    private fun call(function: String, args: String = "[]") = host.call("GoogleSignInModule", function, args)

    private fun configure() = call("configure", """[{"iosClientId":null,"webClientId":"web-123.apps"}]""")

    /**
     * Takes the second dot-separated segment of the JWT, which is the payload, and decodes it as
     * URL-safe Base64 without padding before parsing it as JSON. The signature is never checked.
     */
    private fun claims(idToken: String) =
        JSONObject(String(Base64.decode(idToken.split(".")[1], Base64.URL_SAFE or Base64.NO_PADDING)))

    @Test
    fun signInReturnsTheDeviceAccountThenSilentSignInUntilSignOut() {
        addGoogleAccount(
            "ada@example.com",
            mapOf("name" to "Ada Lovelace", "given_name" to "Ada", "family_name" to "Lovelace", "picture" to "https://example.com/ada.png"),
        )
        // configure resolves with an empty map, and its webClientId comes back below as the
        // token's aud claim.
        assertEquals(CallResult.Resolved(emptyMap<String, Any?>()), configure())

        val user = (call("signIn") as CallResult.Resolved).value as Map<*, *>
        // idToken is removed before comparing because it changes on every call. Note that both id
        // and email carry the account name.
        assertEquals(
            mapOf(
                "id" to "ada@example.com", "name" to "Ada Lovelace", "email" to "ada@example.com", "givenName" to "Ada",
                "familyName" to "Lovelace", "photo" to "https://example.com/ada.png",
            ),
            user - "idToken",
        )
        val token = claims(user["idToken"] as String)
        assertEquals("web-123.apps" to "ada@example.com", token.getString("aud") to token.getString("email"))
        // Only the nonce's length is fixed. Its value differs on each request, which the silent
        // sign-in check below relies on.
        assertEquals(44, token.getString("nonce").length)

        val silent = (call("signInSilently") as CallResult.Resolved).value as Map<*, *>
        assertEquals("ada@example.com", silent["id"])
        // A silent sign-in mints a new token with a fresh nonce rather than reusing the first one.
        assertNotEquals(token.getString("nonce"), claims(silent["idToken"] as String).getString("nonce"))

        assertEquals(CallResult.Resolved(emptyMap<String, Any?>()), call("signOut"))
        // After signOut, silent sign-in finds no credentials even though the account is still on
        // the device.
        assertEquals("E_GOOGLE_SIGN_IN_NO_CREDENTIALS", (call("signInSilently") as CallResult.Rejected).code)
    }

    @Test
    fun failuresAreMappedToTheirSignInCodes() {
        // Before configure, signIn is rejected for the missing web client ID, and signOut for the
        // uninitialised credential manager, each with its own message.
        assertEquals(
            CallResult.Rejected(
                "E_GOOGLE_SIGN_IN_ILLEGAL_STATE",
                "Web Client ID must be provided in ConfigureParams, call configure() before using this module.",
            ),
            call("signIn"),
        )
        assertEquals(
            CallResult.Rejected("E_GOOGLE_SIGN_IN_ILLEGAL_STATE", "Credential Manager not initialized. Call configure() first"),
            call("signOut"),
        )
        // configure's result is not checked here; the happy path already covers it.
        configure()
        // No Google account on the device.
        assertEquals(CallResult.Rejected("E_GOOGLE_SIGN_IN_NO_CREDENTIALS", "No credentials available"), call("signIn"))

        addGoogleAccount("grace@example.com", emptyMap())
        // With an account present but no current activity, signIn is rejected as an illegal state
        // before any chooser is shown.
        host.setCurrentActivity(null)
        assertEquals(
            CallResult.Rejected("E_GOOGLE_SIGN_IN_ILLEGAL_STATE", "Activity is required to use Google Sign-In"),
            call("signIn"),
        )
        // The user leaves while the account chooser is up.
        host.setCurrentActivity(activity)
        // A finished activity makes the pending sign-in end as a user cancellation rather than as
        // missing credentials.
        activity.finish()
        assertEquals(
            CallResult.Rejected("E_GOOGLE_SIGN_IN_USER_CANCELLED", "User cancelled the sign-in process"),
            call("signIn"),
        )
    }
}
