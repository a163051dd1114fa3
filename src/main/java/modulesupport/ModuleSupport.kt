/*
 * Extension forms on ModuleSpan: each passes the span itself as the logger to ModuleCallLogger
 * with the same names and cause, so both packages write identical entries.
 */
package modulesupport

import logger.ModuleSpan
import modulecall.ModuleCallLogger

// The module-call logging under the package some module definitions import it from; it hands on
// to modulecall's.

fun ModuleSpan.logStart(moduleName: String, functionName: String) =
    ModuleCallLogger.logStart(this, moduleName, functionName)

fun ModuleSpan.logComplete(moduleName: String, functionName: String) =
    ModuleCallLogger.logComplete(this, moduleName, functionName)

fun ModuleSpan.logError(moduleName: String, functionName: String, throwable: Throwable) =
    ModuleCallLogger.logError(this, moduleName, functionName, throwable)
