/*
 * Exposes Google sign-in to JavaScript as an Expo module named "GoogleSignInModule" with four
 * async functions, configure, signIn, signInSilently and signOut, each forwarding to an operation
 * the subclass implements. Every call logs a start, runs the operation, logs completion and then
 * calls get() on the returned value when one exists. A failure at any of these steps is logged and
 * rethrown as a coded exception built by the subclass's createModuleError. The injector is read
 * from a shared holder and is available only after something has registered it there.
 */
package app.googlesignin

import com.mirobex.reactnative.googlesignin.ConfigureParams
import com.mirobex.reactnative.shared.IModuleError
import expo.modules.kotlin.functions.Coroutine
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import logging.AppLogger
import modulecall.ModuleCallLogger
import modulecall.ModuleDefinitionProvider

abstract class GoogleSignInModuleBase : Module(), ModuleDefinitionProvider, GoogleSignInOperations {

    /**
     * Defaults to no names, so the spread into Events registers no events unless a subclass
     * overrides this array.
     */
    open val exportedNames: Array<String> = emptyArray()

    override fun definition() = ModuleDefinition {
        // Runs the onModuleCreate hook when Expo creates this module instance.
        OnCreate {
            onModuleCreate()
        }
        Name("GoogleSignInModule")
        Events(*exportedNames)
        // Each function uses the same two steps: the first try covers the start log and the
        // operation call, the second covers the completion log and resolving the result, and both
        // send failures through createModuleError.
        AsyncFunction("configure") Coroutine { params: ConfigureParams ->
            val result = try {
                ModuleCallLogger.logStart(AppLogger, "GoogleSignInModule", "configure")
                configure(params)
            } catch (e: Exception) {
                ModuleCallLogger.logError(AppLogger, "GoogleSignInModule", "configure", e)
                throw createModuleError(e).toCodedException()
            }
            try {
                // Completion is logged before get() runs, so an exception thrown by get() leaves
                // both a complete entry and an error entry for the same call.
                ModuleCallLogger.logComplete(AppLogger, "GoogleSignInModule", "configure")
                // A null result from the operation makes the JavaScript call resolve with null
                // instead of failing.
                result?.get()
            } catch (e: Exception) {
                ModuleCallLogger.logError(AppLogger, "GoogleSignInModule", "configure", e)
                throw createModuleError(e).toCodedException()
            }
        }
        AsyncFunction("signIn") Coroutine { ->
            val result = try {
                ModuleCallLogger.logStart(AppLogger, "GoogleSignInModule", "signIn")
                signIn()
            } catch (e: Exception) {
                ModuleCallLogger.logError(AppLogger, "GoogleSignInModule", "signIn", e)
                throw createModuleError(e).toCodedException()
            }
            try {
                ModuleCallLogger.logComplete(AppLogger, "GoogleSignInModule", "signIn")
                result?.get()
            } catch (e: Exception) {
                ModuleCallLogger.logError(AppLogger, "GoogleSignInModule", "signIn", e)
                throw createModuleError(e).toCodedException()
            }
        }
        AsyncFunction("signInSilently") Coroutine { ->
            val result = try {
                ModuleCallLogger.logStart(AppLogger, "GoogleSignInModule", "signInSilently")
                signInSilently()
            } catch (e: Exception) {
                ModuleCallLogger.logError(AppLogger, "GoogleSignInModule", "signInSilently", e)
                throw createModuleError(e).toCodedException()
            }
            try {
                ModuleCallLogger.logComplete(AppLogger, "GoogleSignInModule", "signInSilently")
                result?.get()
            } catch (e: Exception) {
                ModuleCallLogger.logError(AppLogger, "GoogleSignInModule", "signInSilently", e)
                throw createModuleError(e).toCodedException()
            }
        }
        AsyncFunction("signOut") Coroutine { ->
            val result = try {
                ModuleCallLogger.logStart(AppLogger, "GoogleSignInModule", "signOut")
                signOut()
            } catch (e: Exception) {
                ModuleCallLogger.logError(AppLogger, "GoogleSignInModule", "signOut", e)
                throw createModuleError(e).toCodedException()
            }
            try {
                ModuleCallLogger.logComplete(AppLogger, "GoogleSignInModule", "signOut")
                result?.get()
            } catch (e: Exception) {
                ModuleCallLogger.logError(AppLogger, "GoogleSignInModule", "signOut", e)
                throw createModuleError(e).toCodedException()
            }
        }
    }

    // Fails with IllegalArgumentException while no context has been registered.
    fun requireInjector(): GoogleSignInInjector = requireNotNull(GoogleSignInInjectorHolder.current())

    // Maps a failure to the error that is reported back to JavaScript.
    abstract fun createModuleError(exception: Exception): IModuleError
}
