/*
 * Gives the module-call logging several equivalent entry points. The Start/Complete/Error names
 * call the Started/Succeeded/Failed ones, and those call ModuleCallLogger, so both sets of names
 * log the same way. The ModuleSpan extensions pass their receiver as the logger, while the
 * ModuleCallLogger extensions always log to AppLogger. traceModuleCall wraps a block in a start
 * entry and then a completion or error entry. supplyValueOrPromise unwraps a ValueSupplier result
 * before it is handed on.
 */
package modulecall

import logger.ModuleSpan
import logging.AppLogger

// The module-call logging under the other names the module definitions call it by. Each hands on
// to ModuleCallLogger; those without a logger argument write to the app's logger.

fun logModuleCallStarted(logger: ModuleSpan, moduleName: String, functionName: String) =
    ModuleCallLogger.logStart(logger, moduleName, functionName)

fun logModuleCallSucceeded(logger: ModuleSpan, moduleName: String, functionName: String) =
    ModuleCallLogger.logComplete(logger, moduleName, functionName)

fun logModuleCallFailed(logger: ModuleSpan, moduleName: String, functionName: String, cause: Throwable) =
    ModuleCallLogger.logError(logger, moduleName, functionName, cause)

fun logModuleCallStart(logger: ModuleSpan, moduleName: String, functionName: String) =
    logModuleCallStarted(logger, moduleName, functionName)

fun logModuleCallComplete(logger: ModuleSpan, moduleName: String, functionName: String) =
    logModuleCallSucceeded(logger, moduleName, functionName)

fun logModuleCallError(logger: ModuleSpan, moduleName: String, functionName: String, cause: Throwable) =
    logModuleCallFailed(logger, moduleName, functionName, cause)

fun ModuleSpan.logCallStart(moduleName: String, functionName: String) =
    ModuleCallLogger.logStart(this, moduleName, functionName)

fun ModuleSpan.logCallSuccess(moduleName: String, functionName: String) =
    ModuleCallLogger.logComplete(this, moduleName, functionName)

fun ModuleSpan.logCallFailure(moduleName: String, functionName: String, cause: Throwable) =
    ModuleCallLogger.logError(this, moduleName, functionName, cause)

/**
 * The receiver only selects this form; every entry goes to AppLogger and never to a span.
 */
fun ModuleCallLogger.startFunction(moduleName: String, functionName: String) =
    logStart(AppLogger, moduleName, functionName)

fun ModuleCallLogger.setCompletedTrue(moduleName: String, functionName: String) =
    logComplete(AppLogger, moduleName, functionName)

fun ModuleCallLogger.setCompletedAndError(moduleName: String, functionName: String, cause: Throwable) =
    logError(AppLogger, moduleName, functionName, cause)

/**
 * Runs [block] as one logged call of [methodName] on [moduleType]; an exception is logged and
 * thrown on.
 */
fun <T> traceModuleCall(moduleType: String, methodName: String, block: () -> T): T =
    try {
        // Start is logged before the block runs, and completion is logged inside also once the
        // block returns, so the block's value comes back unchanged.
        ModuleCallLogger.logStart(AppLogger, moduleType, methodName)
        block().also { ModuleCallLogger.logComplete(AppLogger, moduleType, methodName) }
    } catch (e: Exception) {
        // Only Exception is caught, so an Error thrown by the block leaves a start entry with
        // neither a completion nor an error entry; an Exception is logged and then rethrown as the
        // same object.
        ModuleCallLogger.logError(AppLogger, moduleType, methodName, e)
        throw e
    }

/**
 * The value a module function's result hands JavaScript: a [ValueSupplier]'s value (which may
 * throw), anything else as it is.
 */
fun Any?.supplyValueOrPromise(): Any? = if (this is ValueSupplier) get() else this
