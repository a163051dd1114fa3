/*
 * Checks that AuthTokenReporter.logError sends an error-level StandardLog through AppLogger to
 * LogDestination.DATADOG alone. An EventRouter with a recording listener is registered as
 * AppLogger's sender. The reporter is given an AuthRepository that has no token and only an
 * Unauthenticated state.
 */
package sdk.lifecycle

import android.app.Application
import android.os.Looper
import app.logging.LogDestination
import app.logging.LogEvent
import app.logging.LogEventListener
import app.logging.LogEventSender
import app.logging.LogLevel
import app.logging.StandardLog
import auth.AuthRepository
import logging.AppLogger
import logging.events.EventRouter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuthTokenReporterTest {
    @Test
    fun logErrorLogsTheErrorToDatadog() {
        val router = EventRouter()
        val datadog = mutableListOf<LogEvent>()
        router.addListenerForKeys(object : LogEventListener<LogEvent> {
            override val key = "datadog"

            override suspend fun handle(event: LogEvent) {
                datadog += event
            }
        }, LogDestination.DATADOG)
        // Registering the sender routes every later AppLogger log through this router and into the
        // recording list.
        AppLogger.register(LogEventSender(router))

        val reporter = AuthTokenReporter(object : AuthRepository {
            override fun getAuthToken(): String? = null

            override fun authStateFlow() = kotlinx.coroutines.flow.flowOf<auth.AuthState>(auth.AuthState.Unauthenticated)
        })
        reporter.logError("App state was reset")
        // Idling the main looper lets any delivery queued there run before the list is read.
        shadowOf(Looper.getMainLooper()).idle()

        val logged = datadog.single() as StandardLog
        assertEquals("App state was reset", logged.message)
        assertEquals(LogLevel.Error, logged.logLevel)
        // logTo must be exactly [DATADOG], so the error is sent to no other destination.
        assertEquals(listOf(LogDestination.DATADOG), logged.logTo)
    }
}
