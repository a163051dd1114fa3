/*
 * Every public entry point funnels into two private builders: standard() makes a StandardLog at a
 * given level, exception() an ExceptionLog carrying the throwable, and entry() chooses by whether
 * a throwable is present. send() then forwards to the registered sender or falls back to logcat.
 * Overloads differ only in the level, properties and destinations they fill in.
 */
package logging

import android.util.Log
import app.logging.ExceptionLog
import app.logging.LogDestination
import app.logging.LogEvent
import app.logging.LogEventSender
import app.logging.LogLevel
import app.logging.StandardLog
import logger.ModuleSpan

/**
 * The app's logger. Every call becomes a [LogEvent] sent through the registered [LogEventSender]
 * (the logging set-up registers it first thing); until then entries go straight to logcat.
 *
 * Property values are passed on as strings. Calls with a throwable become exception logs; the
 * destinations given are added to the event (the filter may add DATADOG as well).
 */
object AppLogger : ModuleSpan {
    /**
     * Tag for calls that pass only a throwable: logException(throwable), log(throwable),
     * logError(throwable) and recordError.
     */
    private const val TAG = "AppLogger"

    /**
     * Volatile so a sender registered on one thread is seen by logging calls on others without
     * locking; only register writes it.
     */
    @Volatile
    private var sender: LogEventSender? = null

    /** The logger itself, for callers that reach it as an instance. */
    val instance: AppLogger
        get() = this

    val logger: AppLogger
        get() = this

    /**
     * Replaces any earlier sender; entries logged before the first call have already gone to
     * logcat and are not replayed.
     */
    fun register(sender: LogEventSender) {
        this.sender = sender
    }

    // --- debug / info / warn ---

    fun debug(tag: String, message: String, properties: Map<String, Any?> = emptyMap()) =
        standard(LogLevel.Debug, tag, message, properties, emptyList())

    fun logDebug(tag: String, message: String) = standard(LogLevel.Debug, tag, message, emptyMap(), emptyList())

    /**
     * Destinations may repeat; standard() removes duplicates, so info(tag, msg, X, X) sends X
     * once.
     */
    fun info(tag: String, diagnosticMessage: String, vararg destination: LogDestination) =
        standard(LogLevel.Info, tag, diagnosticMessage, emptyMap(), destination.toList())

    fun info(tag: String, message: String, metadata: Map<String, Any?>, destinations: LogDestination) =
        standard(LogLevel.Info, tag, message, metadata, listOf(destinations))

    fun warn(tag: String, message: String, throwable: Throwable? = null) =
        entry(LogLevel.Warn, tag, message, throwable, emptyMap(), emptyList())

    // --- log: info-level entries ---

    fun log(tag: String, message: String, properties: Map<String, Any?>) =
        standard(LogLevel.Info, tag, message, properties, emptyList())

    /**
     * A call with only tag and message resolves to this vararg overload, giving Info with no
     * destinations.
     */
    fun log(tag: String, message: String, vararg destinations: LogDestination) =
        standard(LogLevel.Info, tag, message, emptyMap(), destinations.toList())

    fun log(tag: String, message: String, throwable: Throwable, vararg destinations: LogDestination) =
        exception(tag, message, throwable, emptyMap(), destinations.toList())

    fun log(throwable: Throwable) = logException(throwable)

    // --- errors ---

    fun error(tag: String, msg: String, e: Throwable? = null, destinations: List<LogDestination> = emptyList()) =
        entry(LogLevel.Error, tag, msg, e, emptyMap(), destinations)

    /**
     * Error level only when throwable is null; otherwise entry() sends an ExceptionLog that still
     * carries the metadata.
     */
    fun error(
        tag: String,
        message: String,
        metadata: Map<String, Any?>,
        throwable: Throwable?,
        destinations: List<LogDestination>,
    ) = entry(LogLevel.Error, tag, message, throwable, metadata, destinations)

    fun error(tag: String, message: String, metadata: Map<String, Any?>, destinations: LogDestination) =
        standard(LogLevel.Error, tag, message, metadata, listOf(destinations))

    fun error(tag: String, diagnosticMessage: String, throwable: Throwable?, destination: LogDestination) =
        entry(LogLevel.Error, tag, diagnosticMessage, throwable, emptyMap(), listOf(destination))

    fun logError(throwable: Throwable) = logException(throwable)

    fun logError(tag: String, message: String, destinations: LogDestination) =
        standard(LogLevel.Error, tag, message, emptyMap(), listOf(destinations))

    /**
     * The message is the throwable's own message, or its class name when that is null, e.g. a bare
     * IllegalStateException logs as "java.lang.IllegalStateException".
     */
    fun logException(throwable: Throwable) =
        exception(TAG, throwable.message ?: throwable.javaClass.name, throwable, emptyMap(), emptyList())

    fun logException(tag: String, message: String, throwable: Throwable, vararg destinations: LogDestination) =
        exception(tag, message, throwable, emptyMap(), destinations.toList())

    // --- android.util.Log style ---

    fun d(tag: String, message: String) = standard(LogLevel.Debug, tag, message, emptyMap(), emptyList())

    fun i(tag: String, message: String) = standard(LogLevel.Info, tag, message, emptyMap(), emptyList())

    fun w(tag: String, message: String) = standard(LogLevel.Warn, tag, message, emptyMap(), emptyList())

    fun e(tag: String, message: String) = standard(LogLevel.Error, tag, message, emptyMap(), emptyList())

    // --- ModuleSpan ---

    override fun logEvent(tag: String, message: String, attributes: Map<String, String>) =
        standard(LogLevel.Info, tag, message, attributes, emptyList())

    override fun recordError(error: Throwable, vararg destinations: LogDestination) =
        exception(TAG, error.message ?: error.javaClass.name, error, emptyMap(), destinations.toList())

    // --- building and sending ---

    private fun entry(
        level: LogLevel,
        tag: String,
        message: String,
        throwable: Throwable?,
        properties: Map<String, Any?>,
        destinations: List<LogDestination>,
    ) {
        // A throwable takes precedence over the level: ExceptionLog is built without one, so the
        // level argument of warn or error isn't passed on when a throwable is given.
        if (throwable != null) {
            exception(tag, message, throwable, properties, destinations)
        } else {
            standard(level, tag, message, properties, destinations)
        }
    }

    /**
     * distinct() keeps the first occurrence of each destination in order; properties become
     * strings before the StandardLog is built.
     */
    private fun standard(
        level: LogLevel,
        tag: String,
        message: String,
        properties: Map<String, Any?>,
        destinations: List<LogDestination>,
    ) = send(StandardLog(tag, message, properties.asStrings(), level, destinations.distinct()))

    private fun exception(
        tag: String,
        message: String,
        throwable: Throwable,
        properties: Map<String, Any?>,
        destinations: List<LogDestination>,
    ) = send(ExceptionLog(tag, message, properties.asStrings(), throwable, destinations.distinct()))

    /**
     * Each value goes through toString, so a null value becomes the string "null" and its key is
     * kept.
     */
    private fun Map<String, Any?>.asStrings(): Map<String, String> = mapValues { (_, value) -> value.toString() }

    private fun send(event: LogEvent) {
        // Read once into a local so a concurrent register can't change the sender between the null
        // check and the send.
        val current = sender
        if (current != null) {
            current.send(event)
            return
        }
        // Without a sender: standard entries print at the event level's priority with the
        // formatted message, exceptions go to Log.e with the stack trace, and any other event type
        // is dropped.
        when (event) {
            is StandardLog -> Log.println(event.logLevel.priority(), event.tag, event.getFormattedMessage())
            is ExceptionLog -> Log.e(event.tag, event.message, event.throwable)
            else -> Unit
        }
    }
}
