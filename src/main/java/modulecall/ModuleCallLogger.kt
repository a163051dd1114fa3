package modulecall

import logger.ModuleSpan
import app.logging4.LogDestination

/**
 * Log the start of a call to a native method.
 */
fun ModuleSpan.logStart(moduleName: String, methodName: String) {
    logEvent(moduleName, startEventName(methodName), attributes(moduleName, methodName))
}

/**
 * Log the completion of a call to a native method.
 */
fun ModuleSpan.logComplete(moduleName: String, methodName: String) {
    logEvent(moduleName, completeEventName(methodName), attributes(moduleName, methodName))
}

/**
 * Log an error that occurred during a call to a native method.
 */
fun ModuleSpan.logError(
    moduleName: String,
    methodName: String,
    t: Throwable,
) {
    // Wrapping puts the module and method in the message and keeps the original throwable as the
    // cause.
    val error = Exception("Error calling $methodName on $moduleName", t)
    recordError(error, LogDestination.DATADOG)
}

/**
 * For example, "isUpdateAvailable" gives "START isUpdateAvailable".
 */
fun startEventName(methodName: String) = "START $methodName"
fun completeEventName(methodName: String) = "COMPLETE $methodName"
fun attributes(moduleName: String, methodName: String): Map<String, String> = mapOf("moduleName" to moduleName, "methodName" to methodName)
