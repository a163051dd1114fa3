package modulecall

import logger.ModuleSpan
import app.logging.LogDestination

/**
 * Log the start of a call to a native method.
 */
fun ModuleSpan.logStart(moduleName: String, functionName: String) {
    logEvent(moduleName, startEventName(functionName), attributes(moduleName, functionName))
}

/**
 * Log the completion of a call to a native method.
 */
fun ModuleSpan.logComplete(moduleName: String, functionName: String) {
    logEvent(moduleName, completeEventName(functionName), attributes(moduleName, functionName))
}

/**
 * Log an error that occurred during a call to a native method.
 */
fun ModuleSpan.logError(
    moduleName: String,
    functionName: String,
    throwable: Throwable,
) {
    // Wrapping puts the module and method in the message and keeps the original throwable as the
    // cause.
    val error = Exception("Error calling $functionName on $moduleName", throwable)
    recordError(error, LogDestination.DATADOG)
}

/**
 * For example, "isUpdateAvailable" gives "START isUpdateAvailable".
 */
fun startEventName(methodName: String) = "START $methodName"
fun completeEventName(methodName: String) = "COMPLETE $methodName"
fun attributes(moduleName: String, methodName: String): Map<String, String> = mapOf("moduleName" to moduleName, "methodName" to methodName)

/**
 * The module-call logging as the module definitions call it: start, completion (or success) and
 * error of one call of a module function, written to the given [ModuleSpan] (the app's logger).
 */
object ModuleCallLogger {
    fun logStart(logger: ModuleSpan, moduleName: String, functionName: String) =
        logger.logStart(moduleName, functionName)

    fun logComplete(logger: ModuleSpan, moduleName: String, functionName: String) =
        logger.logComplete(moduleName, functionName)

    fun logError(logger: ModuleSpan, moduleName: String, functionName: String, cause: Throwable) =
        logger.logError(moduleName, functionName, cause)

    fun logSuccess(logger: ModuleSpan, moduleName: String, functionName: String) =
        logComplete(logger, moduleName, functionName)

    fun logStarted(logger: ModuleSpan, moduleName: String, functionName: String) =
        logStart(logger, moduleName, functionName)

    fun logSucceeded(logger: ModuleSpan, moduleName: String, functionName: String) =
        logComplete(logger, moduleName, functionName)

    fun logFailed(logger: ModuleSpan, moduleName: String, functionName: String, cause: Throwable) =
        logError(logger, moduleName, functionName, cause)

    /**
     * Runs one call of a module function between its start and completion logs and hands back its
     * value (a [ValueSupplier] unwrapped). An exception, from the call or the unwrapping, is logged
     * and replaced by what [errorMapper] makes of it.
     */
    fun <T> executeWithLogging(
        logger: ModuleSpan,
        moduleName: String,
        functionName: String,
        action: () -> T,
        errorMapper: (Exception) -> Throwable,
    ): Any? =
        try {
            logStart(logger, moduleName, functionName)
            val result = action()
            logComplete(logger, moduleName, functionName)
            result.supplyValueOrPromise()
        } catch (e: Exception) {
            logError(logger, moduleName, functionName, e)
            throw errorMapper(e)
        }
}
