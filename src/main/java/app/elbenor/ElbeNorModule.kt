/*
 * Obtains Play Integrity tokens for a React Native module, either for a nonce fetched from a
 * GraphQL endpoint or for one supplied by the caller. Both paths check a persisted cooldown, wait
 * up to ten seconds for the shared IntegrityTokenProvider, then request a token bound to the nonce
 * as its request hash. Success comes back on the left of Either and a ModuleError on the right.
 * Provider failures pass through handleProviderError, which may reset the shared provider or start
 * a cooldown before the exception is rethrown. onModuleCreate must inject the dependencies before
 * fetchNonce runs.
 */
package app.elbenor

import auth.AuthState
import auth.AuthenticatedState
import com.google.android.play.core.integrity.StandardIntegrityException
import com.google.android.play.core.integrity.StandardIntegrityManager.StandardIntegrityTokenRequest
import com.mirobex.reactnative.elbenor.ElbeNorErrorCode
import com.mirobex.reactnative.elbenor.FullIntegrityCheckRequest
import com.mirobex.reactnative.elbenor.IntegrityCheckResult
import com.mirobex.reactnative.elbenor.IntegrityTokenRequest
import com.mirobex.reactnative.elbenor.IntegrityTokenResponse
import com.mirobex.reactnative.shared.ModuleError
import identity.IdentifierRepository
import integrity.error.ElbeNorErrorMapper
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import logging.AppLogger
import modulecall.Either
import org.json.JSONObject

/**
 * Each public call returns early with a ModuleError for expected failures and only rethrows
 * exceptions raised by the token request itself.
 */
class ElbeNorModule : ElbeNorModuleBase() {

    /**
     * These lateinit fields are set by inject in onModuleCreate(). Reading them before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var getAuthenticatedState: AuthenticatedState
    lateinit var identifierRepository: IdentifierRepository

    // Per-module cooldown: set when Play Integrity returns TOO_MANY_REQUESTS (-8).
    private val cooldown by lazy {
        // Built on first access. If no context exists, the lazy initializer throws, and Kotlin's
        // lazy runs it again on the next access.
        val context = contextProvider().currentContext()
            ?: throw IllegalStateException("reactContext unavailable")
        ThrottleStore(context)
    }

    private val userAgent: String by lazy {
        // The fallback is cached for the module's lifetime, so a context that becomes available
        // later does not change it.
        val context = contextProvider().currentContext() ?: return@lazy "acmeapp/unknown device-integrity"
        val packageManager = context.packageManager
        val packageInfo = try {
            packageManager.getPackageInfo(context.packageName, 0)
        } catch (e: Exception) {
            null
        }
        val versionName = packageInfo?.versionName ?: "unknown"
        // For example, versionName "2.3.1" and versionCode 45 give "acmeapp/2.3.1 (45)
        // device-integrity".
        val versionCode = packageInfo?.versionCode?.toString() ?: "unknown"
        "acmeapp/$versionName ($versionCode) device-integrity"
    }

    override fun onModuleCreate() {
        requireAppContext().inject(this)
    }

    override suspend fun runFullIntegrityCheck(params: FullIntegrityCheckRequest): Either<ModuleError, IntegrityCheckResult?>? {
        // Checked before any network call so a throttled device makes no nonce request. The wait
        // is shown in whole seconds: 2500 ms remaining reads "retry in 2s".
        if (cooldown.isThrottled()) {
            return Either.right(
                ModuleError(
                    ElbeNorErrorCode.TooManyRequests,
                    "Play Integrity is throttled; retry in ${cooldown.remainingThrottleMs() / 1000}s",
                )
            )
        }

        // Fetch nonce from the server's GraphQL integrityNonce query
        val nonce = try {
            // A thrown exception keeps its message. A null result, from a non-2xx status or an
            // empty nonce, gets the generic message instead.
            fetchNonce(params.graphqlUrl)
        } catch (e: Exception) {
            return Either.right(ModuleError(ElbeNorErrorCode.NetworkError, e.message, exception = e))
        } ?: return Either.right(ModuleError(ElbeNorErrorCode.NetworkError, "Failed to fetch nonce from server"))

        // Pass the nonce directly as requestHash — single Play Integrity call
        val integrityManager = try {
            // A timeout yields null rather than an exception, so it is reported as NotPrepared
            // here. Exceptions from the provider clear its failed token before returning.
            withTimeoutOrNull(10_000L) { IntegrityTokenProvider.awaitToken() }
                ?: return Either.right(ModuleError(ElbeNorErrorCode.NotPrepared, "Provider not ready after 10000ms"))
        } catch (e: Exception) {
            IntegrityTokenProvider.clearFailedToken()
            return Either.right(ModuleError(ElbeNorErrorCode.NotPrepared, e.message, exception = e))
        }

        return try {
            // The server nonce string is used unchanged as the request hash, and the result echoes
            // it so the server can match the token to the nonce it issued.
            val request = StandardIntegrityTokenRequest.builder()
                .setRequestHash(nonce)
                .build()
            val tokenResponse = integrityManager.request(request).await()
            Either.left(
                IntegrityCheckResult(nonce = nonce, platform = "android", token = tokenResponse.token())
            )
        } catch (e: Exception) {
            // Called only for its side effects (reset or cooldown); the original exception still
            // propagates.
            handleProviderError(e)
            throw e
        }
    }

    override suspend fun requestIntegrityToken(params: IntegrityTokenRequest): Either<ModuleError, IntegrityTokenResponse?>? {
        // Rejected before the cooldown or provider is touched, so a blank nonce never counts
        // against Play Integrity.
        if (params.nonce.isBlank()) {
            return Either.right(ModuleError(ElbeNorErrorCode.InvalidNonce, "Nonce must not be blank"))
        }

        if (cooldown.isThrottled()) {
            return Either.right(
                ModuleError(
                    ElbeNorErrorCode.TooManyRequests,
                    "Play Integrity is throttled; retry in ${cooldown.remainingThrottleMs() / 1000}s",
                )
            )
        }

        val integrityManager = try {
            withTimeoutOrNull(10_000L) { IntegrityTokenProvider.awaitToken() }
                ?: return Either.right(ModuleError(ElbeNorErrorCode.NotPrepared, "Provider not ready after 10000ms"))
        } catch (e: Exception) {
            IntegrityTokenProvider.clearFailedToken()
            return Either.right(ModuleError(ElbeNorErrorCode.NotPrepared, e.message, exception = e))
        }

        return try {
            val request = StandardIntegrityTokenRequest.builder()
                .setRequestHash(params.nonce)
                .build()
            val tokenResponse = integrityManager.request(request).await()
            Either.left(IntegrityTokenResponse(token = tokenResponse.token()))
        } catch (e: Exception) {
            handleProviderError(e)
            throw e
        }
    }

    override fun createModuleError(exception: Exception): ModuleError {
        return ElbeNorErrorMapper.toModuleError(exception)
    }

    private suspend fun fetchNonce(graphqlUrl: String): String? {
        return withContext(Dispatchers.IO) {
            val baseUrl = when {
                graphqlUrl.endsWith("/graphql") -> graphqlUrl
                graphqlUrl.endsWith("/") -> "${graphqlUrl}graphql"
                else -> "$graphqlUrl/graphql"
            }
            val url = URL(baseUrl)
            val connection = url.openConnection() as HttpURLConnection
            try {
                connection.requestMethod = "POST"
                connection.setRequestProperty("Content-Type", "application/json")
                connection.setRequestProperty("X-Integrity-Platform", "android")
                connection.setRequestProperty("x-mirobex-client-platform", "android")
                connection.setRequestProperty("User-Agent", userAgent)
                connection.setRequestProperty("x-mirobex-client-user-agent", userAgent)
                // Requires identifierRepository to have been injected.
                connection.setRequestProperty("x-mirobex-client-id", identifierRepository.visitorId())

                val authState = getAuthenticatedState.state
                if (authState is AuthState.Authenticated) {
                    // The Authorization header is sent only when the state is Authenticated and
                    // its token is non-null; otherwise the request is anonymous.
                    authState.token?.let { token ->
                        connection.setRequestProperty("Authorization", "Token token=$token")
                    }
                }

                connection.doOutput = true
                connection.connectTimeout = 10_000
                connection.readTimeout = 10_000

                val body = """{"query":"query IntegrityNonce { integrityNonce { nonce } }"}"""
                connection.outputStream.use { it.write(body.toByteArray()) }

                // Reading responseCode sends the request. Any status outside 200–299 becomes null,
                // not an exception.
                if (connection.responseCode !in 200..299) return@withContext null

                // Missing "data" or "integrityNonce" keys throw a JSONException, which
                // runFullIntegrityCheck reports as a NetworkError. An empty nonce becomes null.
                val responseJson = JSONObject(connection.inputStream.bufferedReader().readText())
                responseJson.getJSONObject("data")
                    .getJSONObject("integrityNonce")
                    .getString("nonce")
                    .takeIf { it.isNotEmpty() }
            } finally {
                // Runs on every exit, including the early null return.
                connection.disconnect()
            }
        }
    }

    /**
     * The order matters. Code -19 resets the provider so it can be warmed again, and -8 starts the
     * cooldown. Other integrity errors are ignored. Only non-integrity exceptions are then tested
     * for Binder death.
     */
    private fun handleProviderError(e: Exception) {
        when {
            // Token provider invalid
            e is StandardIntegrityException && e.errorCode == -19 -> {
                AppLogger.log("ElbeNorModule", "Provider invalid; resetting holder for re-warm")
                IntegrityTokenProvider.reset()
            }
            // Too many requests
            e is StandardIntegrityException && e.errorCode == -8 -> {
                AppLogger.log("ElbeNorModule", "Recording Play Integrity TOO_MANY_REQUESTS cooldown")
                cooldown.setThrottledUntil()
            }
            // This empty branch stops other StandardIntegrityException codes from reaching the
            // Binder-death checks below.
            e is StandardIntegrityException -> {}
            // Binder death is recognised either by an exception class name containing "DeadObject"
            // or by a message containing "Binder has died" in any case.
            e.javaClass.simpleName.contains("DeadObject") ||
                e.message?.contains("Binder has died", ignoreCase = true) == true -> {
                AppLogger.log("ElbeNorModule", "Detected Binder death; resetting Play Integrity holder for re-warm")
                IntegrityTokenProvider.reset()
            }
        }
    }

    companion object
}
