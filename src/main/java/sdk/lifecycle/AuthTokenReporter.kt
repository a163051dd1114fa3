package sdk.lifecycle

import app.logging.LogDestination
import auth.AuthRepository
import logging.AppLogger
import logging.SdkLogger
import monitoring.DataDogListener

/**
 * Reads the auth token from [AuthRepository] and reports it using [SdkLogger].
 * The token is reported once on creation.
 */
internal class AuthTokenReporter(
    private val authRepository: AuthRepository
) : DataDogListener {

    /**
     * Constructor properties are assigned before init runs, so authRepository is usable here and
     * every instance reports once on creation.
     */
    init {
        reportToken()
    }

    /**
     * Read auth token and report it using SdkLogger.
     */
    fun reportToken() {
        val token = readToken()
        // A null token produces no log call at all.
        if (token != null) {
            SdkLogger.logInfo(
                msg = token
            )
        }
    }

    /**
     * Read auth token from AuthRepository.
     */
    private fun readToken(): String? {
        return authRepository.getAuthToken()
    }

    fun logError(message: String, throwable: Throwable? = null) {
        AppLogger.error("AuthTokenReporter", message, throwable, listOf(LogDestination.DATADOG))
    }

    /**
     * Flushes the logger.
     */
    fun flush() {
        SdkLogger.flush()
    }

    /** A new session: its token is reported. */
    override fun startSession() = reportToken()

    /** The session ended: what was logged is flushed. */
    override fun stopSession() = flush()
}
