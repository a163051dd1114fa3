/*
 * Forwards JavaScript log calls to one lazily built logger. Each level has a plain form and a
 * WithError form, and each form only picks the android.util.Log priority before sharing log or
 * logWithError. Both run inside settle, so a missing message rejects the promise before anything
 * is logged.
 */
package com.datadog.reactnative

import android.util.Log
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import com.datadog.android.Datadog
import com.datadog.android.log.Logger

/**
 * The logs module: each level goes to the Datadog logger "DdLogs" with its context (optional) as
 * attributes; the WithError forms carry the error kind, message and stack as given.
 */
class DdLogs(reactContext: ReactApplicationContext) : NativeDdLogsSpec(reactContext) {
    /** Built on first use, so that it takes the service of the configuration the SDK was given. */
    private val logger: Logger by lazy {
        // Logcat output is also turned on. setService is skipped when serviceName is missing or is
        // not a string.
        Logger.Builder().setLogcatLogsEnabled(true).setName(LOGGER_NAME)
            .apply { (Datadog.configuration["serviceName"] as? String)?.let { setService(it) } }
            .build()
    }

    /**
     * The level methods differ only in the priority they pass on; all checking and sending happens
     * in log and logWithError.
     */
    override fun debug(message: String?, context: ReadableMap?, promise: Promise) =
        log(Log.DEBUG, message, context, promise)

    override fun debugWithError(message: String?, errorKind: String?, errorMessage: String?, errorStack: String?, context: ReadableMap?, promise: Promise) =
        logWithError(Log.DEBUG, message, errorKind, errorMessage, errorStack, context, promise)

    override fun error(message: String?, context: ReadableMap?, promise: Promise) =
        log(Log.ERROR, message, context, promise)

    override fun errorWithError(message: String?, errorKind: String?, errorMessage: String?, errorStack: String?, context: ReadableMap?, promise: Promise) =
        logWithError(Log.ERROR, message, errorKind, errorMessage, errorStack, context, promise)

    override fun info(message: String?, context: ReadableMap?, promise: Promise) =
        log(Log.INFO, message, context, promise)

    override fun infoWithError(message: String?, errorKind: String?, errorMessage: String?, errorStack: String?, context: ReadableMap?, promise: Promise) =
        logWithError(Log.INFO, message, errorKind, errorMessage, errorStack, context, promise)

    override fun warn(message: String?, context: ReadableMap?, promise: Promise) =
        log(Log.WARN, message, context, promise)

    override fun warnWithError(message: String?, errorKind: String?, errorMessage: String?, errorStack: String?, context: ReadableMap?, promise: Promise) =
        logWithError(Log.WARN, message, errorKind, errorMessage, errorStack, context, promise)

    private fun log(priority: Int, message: String?, context: ReadableMap?, promise: Promise) = promise.settle {
        val text = required(message, "message")
        // A null context logs with no attributes instead of rejecting the call, unlike a missing
        // message.
        logger.log(priority, text, null, context?.toHashMap().orEmpty())
    }

    /** The error's kind, message and stack may each be missing. */
    private fun logWithError(
        priority: Int,
        message: String?,
        errorKind: String?,
        errorMessage: String?,
        errorStack: String?,
        context: ReadableMap?,
        promise: Promise,
    ) = promise.settle {
        val text = required(message, "message")
        // Only the message is checked; the three error parts pass through unchecked, null
        // included.
        logger.log(priority, text, errorKind, errorMessage, errorStack, context?.toHashMap().orEmpty())
    }

    private companion object {
        const val LOGGER_NAME = "DdLogs"
    }
}
