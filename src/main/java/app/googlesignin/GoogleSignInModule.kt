/*
 * Bridges Google Sign-In through the Android Credential Manager and reports each outcome as an
 * Either holding a ModuleError or a result. configure must run first: it stores the params and
 * creates the CredentialManager, and the sign-in and sign-out paths read both, failing with
 * IllegalStateException otherwise. Both sign-in paths build a GetGoogleIdOption with the stored
 * web client ID and a new nonce, then pass it to requestCredential, which asks the manager for a
 * credential over the current activity and turns a Google ID token credential into a
 * GoogleSignInUser. Each of the four overridden operations catches exceptions, logs them to
 * Datadog and converts them with createModuleError.
 */
package app.googlesignin

import android.app.Activity
import android.content.Context
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.NoCredentialException
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException
import com.mirobex.reactnative.googlesignin.ConfigureParams
import com.mirobex.reactnative.googlesignin.GoogleSignInErrorCode
import com.mirobex.reactnative.googlesignin.GoogleSignInUser
import com.mirobex.reactnative.googlesignin.SuccessResponse
import com.mirobex.reactnative.shared.ModuleError
import logging.AppLogger
import app.logging.LogDestination
import modulecall.Either
import java.security.SecureRandom
import java.util.Base64

class GoogleSignInModule : GoogleSignInModuleBase() {
    /**
     * Null until configure succeeds; requestCredential and signOut throw IllegalStateException
     * while it is null.
     */
    private var credentialManager: CredentialManager? = null

    /**
     * Set by configure and read by getWebClientId, so building a credential option before
     * configure throws IllegalStateException.
     */
    private var configureParams: ConfigureParams? = null

    /**
     * Returns the Web Client ID stored in the configure params
     */
    fun getWebClientId(): String =
        configureParams?.webClientId
            ?: throw IllegalStateException("Web Client ID must be provided in ConfigureParams, call configure() before using this module.")

    /**
     * Configures the Google Sign-In module with the specified parameters.
     * @param options The configuration parameters for the Google Sign-In module.
     * @return The success response, or the module error on failure.
     */
    override suspend fun configure(options: ConfigureParams): Either<ModuleError, SuccessResponse> =
        try {
            // Params are stored before the manager is created, so if creation throws, the params
            // stay set while credentialManager keeps its previous value, which is null on a first
            // call.
            this.configureParams = options
            // With no application context, requireApplicationContext throws IllegalStateException,
            // which createModuleError maps to the IllegalState code.
            this.credentialManager = CredentialManager.create(this.requireApplicationContext())

            Either.right(SuccessResponse)
        } catch (error: Exception) {
            AppLogger.error(TAG, "Google configure failed", e = error, destinations = listOf(LogDestination.DATADOG))
            Either.left(createModuleError(error))
        }

    /**
     * Signs in the user silently, attempting to authenticate without user interaction.
     * @return The signed-in GoogleSignInUser, or the module error on failure.
     */
    override suspend fun signInSilently(): Either<ModuleError, GoogleSignInUser> =
        try {
            // Silent path: only accounts already authorized for this app are offered and
            // auto-select is on, so a single match can come back without a choice; a
            // NoCredentialException from the manager becomes the NoCredentials code.
            val credentialRequest =
                GetCredentialRequest
                    .Builder()
                    .addCredentialOption(buildCredentialRequest(filterByAuthorizedAccounts = true, autoSelectEnabled = true))
                    .build()

            Either.right(requestCredential(credentialRequest))
        } catch (error: Exception) {
            AppLogger.error(TAG, "Google signInSilently failed", e = error, destinations = listOf(LogDestination.DATADOG))
            Either.left(createModuleError(error))
        }

    /**
     * Signs in the user by prompting them to authenticate with their Google account.
     * @return The signed-in GoogleSignInUser, or the module error on failure.
     */
    override suspend fun signIn(): Either<ModuleError, GoogleSignInUser> =
        try {
            // Interactive path: no filter by authorized accounts and auto-select stays off, so the
            // user picks an account.
            val credentialRequest =
                GetCredentialRequest
                    .Builder()
                    .addCredentialOption(buildCredentialRequest(filterByAuthorizedAccounts = false, autoSelectEnabled = false))
                    .build()

            Either.right(requestCredential(credentialRequest))
        } catch (error: Exception) {
            AppLogger.error(TAG, "Google signIn failed", e = error, destinations = listOf(LogDestination.DATADOG))
            Either.left(createModuleError(error))
        }

    /**
     * Signs out the user from Google Sign-In.
     * @return The success response, or the module error on failure.
     */
    override suspend fun signOut(): Either<ModuleError, SuccessResponse> =
        try {
            val credentialManager = this.credentialManager ?: throw IllegalStateException("Credential Manager not initialized. Call configure() first")
            // Clears the credential state the Credential Manager holds for this app; a missing
            // manager fails first and is reported as IllegalState.
            credentialManager.clearCredentialState(ClearCredentialStateRequest())

            Either.right(SuccessResponse)
        } catch (error: Exception) {
            AppLogger.error(TAG, "Google signOut failed", e = error, destinations = listOf(LogDestination.DATADOG))
            Either.left(createModuleError(error))
        }

    /**
     * Builds a Google ID option with the current client ID, nonce, and authorized accounts settings.
     * @param filterByAuthorizedAccounts If true, only filter by authorized accounts.
     * @param autoSelectEnabled If true, auto-select credentials if available.
     * @return A `GetGoogleIdOption` object configured with the specified settings.
     */
    fun buildCredentialRequest(
        filterByAuthorizedAccounts: Boolean,
        autoSelectEnabled: Boolean,
    ): GetGoogleIdOption {
        // A new nonce is generated for every option built, so silent and interactive requests
        // never reuse one; the nonce is not kept or returned by this class.
        val googleOptionBuilder =
            GetGoogleIdOption
                .Builder()
                .setServerClientId(this.getWebClientId())
                .setNonce(generateNonce())
                .setFilterByAuthorizedAccounts(filterByAuthorizedAccounts)

        // setAutoSelectEnabled is only called for true, so passing false leaves the builder's
        // default in place.
        if (autoSelectEnabled) {
            googleOptionBuilder.setAutoSelectEnabled(true)
        }

        return googleOptionBuilder.build()
    }

    suspend fun requestCredential(credentialRequest: GetCredentialRequest): GoogleSignInUser {
        val credentialManager = this.credentialManager ?: throw IllegalStateException("Credential Manager not initialized. Call configure() first")
        // The credential UI is shown over this activity; without a current activity the request is
        // never sent and IllegalStateException is thrown.
        val activity = this.requireActivity()
        // Suspends until a credential is returned or the request fails; a user cancel arrives as
        // GetCredentialCancellationException, mapped to UserCancelled.
        val credentialResponse = credentialManager.getCredential(activity, credentialRequest)
        val credential = credentialResponse.credential

        // Only a CustomCredential whose type is the Google ID token type is accepted; any other
        // credential becomes IllegalStateException.
        if (credential is CustomCredential &&
            credential.type ==
            GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL
        ) {
            // Parsing the credential data can throw GoogleIdTokenParsingException, which
            // createModuleError maps to the Parsing code.
            val googleIdTokenCredential = GoogleIdTokenCredential.createFrom(credential.data)
            return this.toSignInUser(googleIdTokenCredential)
        } else {
            throw IllegalStateException("Invalid credential type")
        }
    }

    private fun requireActivity(): Activity =
        this.reactApplicationContext.currentActivity
            ?: throw IllegalStateException("Activity is required to use Google Sign-In")

    private fun requireApplicationContext(): Context =
        this.reactApplicationContext.applicationContext
            ?: throw IllegalStateException("Application context is required for Google Sign-In")

    /**
     * Both id and email are filled from the credential's id; the profile picture URI becomes its
     * string form, or null when absent.
     */
    fun toSignInUser(googleTokenIdCredential: GoogleIdTokenCredential): GoogleSignInUser =
        GoogleSignInUser(
            idToken = googleTokenIdCredential.idToken,
            id = googleTokenIdCredential.id,
            givenName = googleTokenIdCredential.givenName,
            familyName = googleTokenIdCredential.familyName,
            email = googleTokenIdCredential.id,
            name = googleTokenIdCredential.displayName,
            photo = googleTokenIdCredential.profilePictureUri?.toString(),
        )

    fun generateNonce(): String {
        // 32 random bytes encode in standard Base64 to 44 characters: 11 groups of four, the last
        // ending in one padding character.
        val bytes = ByteArray(32)
        SecureRandom().nextBytes(bytes)
        return Base64.getEncoder().encodeToString(bytes)
    }

    /**
     * The first matching branch wins. Parsing and UserCancelled always use fixed messages,
     * IllegalState passes the exception's message through even when null, and NoCredentials and
     * Unknown fall back to fixed text only when the message is null.
     */
    override fun createModuleError(error: Exception): ModuleError =
        when (error) {
            is IllegalStateException -> ModuleError(GoogleSignInErrorCode.IllegalState, error.message, exception = error)
            is GoogleIdTokenParsingException ->
                ModuleError(
                    GoogleSignInErrorCode.Parsing,
                    "Received an invalid Google ID token response",
                    exception = error,
                )
            is GetCredentialCancellationException ->
                ModuleError(
                    GoogleSignInErrorCode.UserCancelled,
                    "User cancelled the sign-in process",
                    exception = error,
                )
            is NoCredentialException ->
                ModuleError(
                    GoogleSignInErrorCode.NoCredentials,
                    error.message ?: "No credentials found for the user",
                    exception = error,
                )
            else ->
                ModuleError(
                    GoogleSignInErrorCode.Unknown,
                    error.message ?: "Unknown error occurred",
                    exception = error,
                )
        }

    /**
     * Runs injection on this instance when the module is created.
     */
    override fun onModuleCreate() = this.requireInjector().inject(this)

    companion object {
        // Tag attached to every error this module logs.
        private const val TAG = "GoogleSignInModule"
    }
}
