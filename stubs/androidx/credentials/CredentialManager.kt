// Stand-in for androidx.credentials.CredentialManager, with the Google ID provider behind it. The
// Google accounts are the device's own: those of type "com.google" in Android's AccountManager, as a
// test or run adds them (with the profile as user data "name", "given_name", "family_name",
// "picture"); none are built in. A request for a Google ID token offers those accounts, only the
// ones already signed in to this app when it filters by authorized accounts; the user takes the
// first one offered, unless the activity is finishing (the user left: cancelled). The token is an
// unsigned JWT of the account, the server client id and the nonce. Signing in authorizes the
// account for the app; clearing the credential state (sign-out) forgets that, for this app.
package androidx.credentials

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Base64
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.NoCredentialException
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import java.util.UUID
import java.util.WeakHashMap
import org.json.JSONObject

class CredentialManager private constructor(private val application: Context) {
    companion object {
        private const val GOOGLE_ACCOUNT_TYPE = "com.google"
        private val signedIn = WeakHashMap<Context, MutableSet<String>>()

        fun create(context: Context): CredentialManager = CredentialManager(context.applicationContext)
    }

    private val authorized: MutableSet<String>
        get() = synchronized(signedIn) { signedIn.getOrPut(application) { mutableSetOf() } }

    suspend fun getCredential(context: Context, request: GetCredentialRequest): GetCredentialResponse {
        val option = request.credentialOptions.filterIsInstance<GetGoogleIdOption>().firstOrNull()
            ?: throw NoCredentialException("No credential provider for the requested types")
        val accounts = AccountManager.get(application).getAccountsByType(GOOGLE_ACCOUNT_TYPE)
            .filter { !option.filterByAuthorizedAccounts || synchronized(signedIn) { it.name in authorized } }
        val account = accounts.firstOrNull() ?: throw NoCredentialException("No credentials available")
        if ((context as? Activity)?.isFinishing == true) {
            throw GetCredentialCancellationException("activity is cancelled by the user.")
        }
        synchronized(signedIn) { authorized += account.name }
        return GetCredentialResponse(CustomCredential(GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL, googleIdData(account, option)))
    }

    suspend fun clearCredentialState(request: ClearCredentialStateRequest) {
        synchronized(signedIn) { authorized.clear() }
    }

    private fun googleIdData(account: Account, option: GetGoogleIdOption): Bundle {
        val accounts = AccountManager.get(application)
        val profile = listOf("name", "given_name", "family_name", "picture").associateWith { accounts.getUserData(account, it) }
        val now = System.currentTimeMillis() / 1000
        // The sub claim here is a name-based UUID of the email, the same for an account on every
        // run, whereas a real Google ID token carries the account's numeric Google ID.
        val claims = JSONObject()
            .put("iss", "https://accounts.google.com")
            .put("aud", option.serverClientId)
            .put("sub", UUID.nameUUIDFromBytes(account.name.toByteArray()).toString())
            .put("email", account.name)
            .put("iat", now)
            .put("exp", now + 3600)
        option.nonce?.let { claims.put("nonce", it) }
        profile.forEach { (claim, value) -> value?.let { claims.put(claim, it) } }
        val flags = Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP
        val header = Base64.encodeToString("""{"alg":"none","typ":"JWT"}""".toByteArray(), flags)
        val payload = Base64.encodeToString(claims.toString().toByteArray(), flags)
        return Bundle().apply {
            putString(GoogleIdTokenCredential.BUNDLE_KEY_ID, account.name)
            putString(GoogleIdTokenCredential.BUNDLE_KEY_ID_TOKEN, "$header.$payload.")
            putString(GoogleIdTokenCredential.BUNDLE_KEY_DISPLAY_NAME, profile["name"])
            putString(GoogleIdTokenCredential.BUNDLE_KEY_GIVEN_NAME, profile["given_name"])
            putString(GoogleIdTokenCredential.BUNDLE_KEY_FAMILY_NAME, profile["family_name"])
            putString(GoogleIdTokenCredential.BUNDLE_KEY_PROFILE_PICTURE_URI, profile["picture"])
        }
    }
}
