/*
 * Wires up application logging at startup. It registers the sender with AppLogger and adds the
 * decorator and listeners to the dispatcher. It also launches a coroutine that passes initLogger
 * to DatadogInitWaiter.awaitInitialization with Dispatchers.IO. The registrations after the launch
 * do not wait for that coroutine. Because the scope uses Dispatchers.Main.immediate, the coroutine
 * may begin running on the calling main thread until it first suspends.
 */
package app.setup

import android.content.Context
import logging.AppLogger
import app.logging.DatadogInitWaiter
import app.logging.DatadogLogEventListener
import app.logging.LoggingEventFilter
import app.logging.LogDestination
import app.logging.LogEventDispatcher
import app.logging.LogEventSender
import app.logging.LogcatLogEventListener
import com.main.mirobex.MiroBexApplication.ApplicationInitializer
import daltavan.logging.DaltaVanLogListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class LoggingInitializer(
    private val initializer: LogEventDispatcher,
    private val publishLogEvent: LogEventSender,
    private val logcatLogEventListener: LogcatLogEventListener,
    private val datadogLogEventDecorator: LoggingEventFilter,
    private val datadogLogEventListener: DatadogLogEventListener,
    private val daltaVanLogEventListener: DaltaVanLogListener
): ApplicationInitializer {

    /**
     * SupervisorJob keeps a failed child coroutine from cancelling the scope and any other
     * children.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val dispatcher = DatadogInitWaiter()

    override fun initialize(context: Context) {
        AppLogger.register(publishLogEvent)
        scope.launch {
            dispatcher.awaitInitialization(Dispatchers.IO) {
                datadogLogEventListener.initLogger()
            }
        }

        initializer.addDecorator(datadogLogEventDecorator)
        initializer.addListener(logcatLogEventListener)
        // The Datadog listener gets only events keyed DATADOG. The logcat listener above and the
        // DaltaVan listener below are added without keys.
        initializer.addListenerForKeys(datadogLogEventListener, LogDestination.DATADOG)
        initializer.addListener(daltaVanLogEventListener)
    }
}
