/*
 * Turns the LiveActivityOperations methods into the module's exported async functions when the
 * runtime asks for the definition. definition() opens a trace section, registers the module-create
 * listener that calls onCreate and names the module. It then declares each function: it resolves
 * an argument type per parameter and builds a suspend component that casts the arguments, logs
 * start and completion around the call, and unwraps the returned ValueSupplier. Exceptions are
 * logged and passed through the subclass's mapError before being rethrown as coded exceptions. The
 * definition is built afresh on each call, and the trace section is always closed.
 */
package liveactivity

import com.mirobex.reactnative.liveactivity.ActiveLiveActivityRequest
import com.mirobex.reactnative.liveactivity.CheckLiveActivityPermissionsRequest
import com.mirobex.reactnative.liveactivity.EndLiveActivityRequest
import com.mirobex.reactnative.liveactivity.LiveActivityContext
import com.mirobex.reactnative.liveactivity.LiveActivityData
import com.mirobex.reactnative.liveactivity.UpdateLiveActivityContextRequest
import com.mirobex.reactnative.shared.IModuleError
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinitionBuilder
import expo.modules.kotlin.modules.ModuleDefinitionData
import logging.AppLogger
import modulecall.ModuleCallLogger
import modulecall.ModuleDefinitionProvider
import androidx.tracing.Trace
import kotlin.reflect.typeOf
import expo.modules.kotlin.events.BasicEventListener
import expo.modules.kotlin.events.EventName
import expo.modules.kotlin.functions.SuspendFunctionComponent
import expo.modules.kotlin.types.AnyType
import expo.modules.kotlin.types.AnyTypeProvider
import expo.modules.kotlin.types.LazyKType

/**
 * The same constant goes to Name() and to every log call, so renaming it changes both.
 */
private const val TRACE_NAME: String = "LiveActivityModule"

/**
 * Subclasses supply the operations and mapError; this class supplies only the wiring, tracing and
 * logging, plus requireAppContext for use in onCreate.
 */
internal abstract class LiveActivityModuleBase : Module(), ModuleDefinitionProvider, LiveActivityOperations {
    
    /**
     * Open so subclasses can supply their own array. By default nothing is passed to Events().
     */
    open val emptyStrings: Array<String> = emptyArray()

    /**
     * Builds the definition once per call. Each exported function repeats the same shape: resolve
     * argument types, wrap the call in logging, and map any Exception through mapError.
     */
    override fun definition(): ModuleDefinitionData {
        // Uses the runtime class, so a subclass's name appears here, not LiveActivityModuleBase.
        val sectionName = "${this::class.java}.ModuleDefinition"
        // The section label is the bracketed prefix plus sectionName, for example
        // "[ExpoModulesCore] class liveactivity.LiveActivityModule.ModuleDefinition" for the
        // subclass.
        Trace.beginSection("[ExpoModulesCore] $sectionName")
        // The finally block runs Trace.endSection() even if building the definition throws, keeping it paired
        // with the Trace.beginSection call above.
        try {
            // Every declaration below goes into this builder and takes effect only when build()
            // runs at the end.
            val moduleDefinition = ModuleDefinitionBuilder(this)
            
            // Module creation
            moduleDefinition.eventListeners()[EventName.MODULE_CREATE] = BasicEventListener(EventName.MODULE_CREATE) {
                // Runs when the MODULE_CREATE event fires, not while the definition is built, so
                // state set in onCreate is absent until then.
                onCreate()
            }
            
            // JavaScript looks the module up by this name.
            moduleDefinition.Name(TRACE_NAME)
            // Order matters in arrayOf below: the index of each type must match the args index the
            // lambda casts.
            moduleDefinition.Events(emptyStrings)
            
            // Argument types come from the shared type map, or are built lazily when not registered there.

            // startOrderProgressLiveActivity
            val startFunc = moduleDefinition.AsyncFunction("startOrderProgressLiveActivity")
            // The component is given the name read back from the function, so it cannot drift from
            // the string passed to AsyncFunction.
            val startName = startFunc.name()
            // Read once and used only by the fallback types below, each of which is built only if
            // the map lookup misses.
            val startInterval = startFunc.b()
            // A registered entry keyed by Pair(class, false) is reused. Otherwise a new AnyType is
            // built from this function's startFunc.b() value, so the fallback is not shared
            // between functions.
            val startContextType = AnyTypeProvider.typesMap[Pair(LiveActivityContext::class, false)] as AnyType?
                ?: AnyType(LazyKType(LiveActivityContext::class, false) { typeOf<LiveActivityContext>() }, startInterval)
            // Index 1 of the type array, cast back to LiveActivityData in the lambda.
            val startDataType = AnyTypeProvider.typesMap[Pair(LiveActivityData::class, false)] as AnyType?
                ?: AnyType(LazyKType(LiveActivityData::class, false) { typeOf<LiveActivityData>() }, startInterval)
            // The lambda is a suspend block, so it can call the suspend operations directly; args
            // arrive already converted by the types in the array.
            val startInvokable = SuspendFunctionComponent(
                startName,
                arrayOf(startContextType, startDataType)
            ) { args ->
                val context = args[0] as LiveActivityContext
                // These casts sit outside the try, so a wrong argument type throws unlogged and
                // skips mapError.
                val data = args[1] as LiveActivityData
                // Log start and log complete sit inside the try. An exception from logging itself
                // is also logged as an error and mapped.
                try {
                    ModuleCallLogger.logStart(AppLogger, TRACE_NAME, "startOrderProgressLiveActivity")
                    // The interface allows a null ValueSupplier; LiveActivityModule always returns
                    // one built from Either.success, or throws.
                    val result = startOrderProgressLiveActivity(context, data)
                    // Reached only when the call returned without throwing. On failure only
                    // logError runs.
                    ModuleCallLogger.logComplete(AppLogger, TRACE_NAME, "startOrderProgressLiveActivity")
                    // A null result is returned as null without calling get(). Any exception from
                    // get() is caught below like one from the call.
                    result?.get()
                } catch (e: Exception) {
                    // The log names the module and function before the error is mapped, so the
                    // original exception, not the coded one, is what gets logged.
                    ModuleCallLogger.logError(AppLogger, TRACE_NAME, "startOrderProgressLiveActivity", e)
                    // Only Exception is caught. Other Throwables propagate without logging or
                    // mapping.
                    throw mapError(e).toCodedException()
                }
            }
            // Attaches the component to its function; each exported function below repeats this
            // declare, resolve, wrap and attach sequence with its own names.
            startFunc.setComponent(startInvokable)
            
            // endOrderProgressLiveActivity
            val endFunc = moduleDefinition.AsyncFunction("endOrderProgressLiveActivity")
            val endName = endFunc.name()
            val endInterval = endFunc.b()
            // The only parameter, at index 0; for example, an unregistered EndLiveActivityRequest
            // gets a fresh lazy type built with endInterval.
            val endRequestType = AnyTypeProvider.typesMap[Pair(EndLiveActivityRequest::class, false)] as AnyType?
                ?: AnyType(LazyKType(EndLiveActivityRequest::class, false) { typeOf<EndLiveActivityRequest>() }, endInterval)
            val endInvokable = SuspendFunctionComponent(
                endName,
                arrayOf(endRequestType)
            ) { args ->
                val request = args[0] as EndLiveActivityRequest
                // Same shape as start: log start, call, log completion and unwrap, all inside the
                // try.
                try {
                    ModuleCallLogger.logStart(AppLogger, TRACE_NAME, "endOrderProgressLiveActivity")
                    val result = endOrderProgressLiveActivity(request)
                    ModuleCallLogger.logComplete(AppLogger, TRACE_NAME, "endOrderProgressLiveActivity")
                    // The value of get(), or null, is the lambda's result and so what the function
                    // returns.
                    result?.get()
                } catch (e: Exception) {
                    ModuleCallLogger.logError(AppLogger, TRACE_NAME, "endOrderProgressLiveActivity", e)
                    throw mapError(e).toCodedException()
                }
            }
            endFunc.setComponent(endInvokable)
            
            // updateLiveActivityContext
            val updateFunc = moduleDefinition.AsyncFunction("updateLiveActivityContext")
            val updateName = updateFunc.name()
            val updateInterval = updateFunc.b()
            // Resolved again rather than reusing startContextType, because the fallback depends on
            // updateFunc.b().
            val updateContextType = AnyTypeProvider.typesMap[Pair(LiveActivityContext::class, false)] as AnyType?
                ?: AnyType(LazyKType(LiveActivityContext::class, false) { typeOf<LiveActivityContext>() }, updateInterval)
            // Index 1, paired with the cast to UpdateLiveActivityContextRequest below.
            val updateRequestType = AnyTypeProvider.typesMap[Pair(UpdateLiveActivityContextRequest::class, false)] as AnyType?
                ?: AnyType(LazyKType(UpdateLiveActivityContextRequest::class, false) { typeOf<UpdateLiveActivityContextRequest>() }, updateInterval)
            val updateInvokable = SuspendFunctionComponent(
                updateName,
                arrayOf(updateContextType, updateRequestType)
            ) { args ->
                val context = args[0] as LiveActivityContext
                val request = args[1] as UpdateLiveActivityContextRequest
                try {
                    ModuleCallLogger.logStart(AppLogger, TRACE_NAME, "updateLiveActivityContext")
                    // Context comes first and the request second, matching the type array above.
                    val result = updateLiveActivityContext(context, request)
                    ModuleCallLogger.logComplete(AppLogger, TRACE_NAME, "updateLiveActivityContext")
                    result?.get()
                } catch (e: Exception) {
                    ModuleCallLogger.logError(AppLogger, TRACE_NAME, "updateLiveActivityContext", e)
                    // Failures here, for example from saving the context, reach JavaScript with
                    // the code that mapError chooses.
                    throw mapError(e).toCodedException()
                }
            }
            updateFunc.setComponent(updateInvokable)
            
            // checkLiveActivityPermissions
            val checkFunc = moduleDefinition.AsyncFunction("checkLiveActivityPermissions")
            val checkName = checkFunc.name()
            val checkInterval = checkFunc.b()
            // Registered or fresh, this type only describes the request;
            // checkLiveActivityPermissions in LiveActivityModule never reads its fields.
            val checkRequestType = AnyTypeProvider.typesMap[Pair(CheckLiveActivityPermissionsRequest::class, false)] as AnyType?
                ?: AnyType(LazyKType(CheckLiveActivityPermissionsRequest::class, false) { typeOf<CheckLiveActivityPermissionsRequest>() }, checkInterval)
            val checkInvokable = SuspendFunctionComponent(
                checkName,
                arrayOf(checkRequestType)
            ) { args ->
                val request = args[0] as CheckLiveActivityPermissionsRequest
                try {
                    ModuleCallLogger.logStart(AppLogger, TRACE_NAME, "checkLiveActivityPermissions")
                    val result = checkLiveActivityPermissions(request)
                    ModuleCallLogger.logComplete(AppLogger, TRACE_NAME, "checkLiveActivityPermissions")
                    result?.get()
                } catch (e: Exception) {
                    ModuleCallLogger.logError(AppLogger, TRACE_NAME, "checkLiveActivityPermissions", e)
                    throw mapError(e).toCodedException()
                }
            }
            checkFunc.setComponent(checkInvokable)
            
            // listActiveLiveActivities
            val listFunc = moduleDefinition.AsyncFunction("listActiveLiveActivities")
            val listName = listFunc.name()
            val listInterval = listFunc.b()
            // Resolved the same way; listActiveLiveActivities in LiveActivityModule also ignores
            // the request's contents.
            val listRequestType = AnyTypeProvider.typesMap[Pair(ActiveLiveActivityRequest::class, false)] as AnyType?
                ?: AnyType(LazyKType(ActiveLiveActivityRequest::class, false) { typeOf<ActiveLiveActivityRequest>() }, listInterval)
            val listInvokable = SuspendFunctionComponent(
                listName,
                arrayOf(listRequestType)
            ) { args ->
                val request = args[0] as ActiveLiveActivityRequest
                try {
                    ModuleCallLogger.logStart(AppLogger, TRACE_NAME, "listActiveLiveActivities")
                    val result = listActiveLiveActivities(request)
                    ModuleCallLogger.logComplete(AppLogger, TRACE_NAME, "listActiveLiveActivities")
                    result?.get()
                } catch (e: Exception) {
                    ModuleCallLogger.logError(AppLogger, TRACE_NAME, "listActiveLiveActivities", e)
                    throw mapError(e).toCodedException()
                }
            }
            listFunc.setComponent(listInvokable)
            
            // updateOrderProgressLiveActivity
            val updateProgressFunc = moduleDefinition.AsyncFunction("updateOrderProgressLiveActivity")
            val updateProgressName = updateProgressFunc.name()
            val updateProgressInterval = updateProgressFunc.b()
            // Takes only data, unlike startOrderProgressLiveActivity, which also takes a
            // LiveActivityContext.
            val updateProgressDataType = AnyTypeProvider.typesMap[Pair(LiveActivityData::class, false)] as AnyType?
                ?: AnyType(LazyKType(LiveActivityData::class, false) { typeOf<LiveActivityData>() }, updateProgressInterval)
            // Its type array has one entry, so the data sits at index 0 here, not at index 1 as in
            // start.
            val updateProgressInvokable = SuspendFunctionComponent(
                updateProgressName,
                arrayOf(updateProgressDataType)
            ) { args ->
                val data = args[0] as LiveActivityData
                try {
                    ModuleCallLogger.logStart(AppLogger, TRACE_NAME, "updateOrderProgressLiveActivity")
                    // A false result from applyPush in LiveActivityModule throws, and the failure
                    // reaches the catch below.
                    val result = updateOrderProgressLiveActivity(data)
                    ModuleCallLogger.logComplete(AppLogger, TRACE_NAME, "updateOrderProgressLiveActivity")
                    result?.get()
                } catch (e: Exception) {
                    ModuleCallLogger.logError(AppLogger, TRACE_NAME, "updateOrderProgressLiveActivity", e)
                    throw mapError(e).toCodedException()
                }
            }
            updateProgressFunc.setComponent(updateProgressInvokable)

            // debugUpdateNotification
            val debugFunc = moduleDefinition.AsyncFunction("debugUpdateNotification")
            val debugName = debugFunc.name()
            val debugInterval = debugFunc.b()
            // The same LiveActivityData lookup as for start and updateOrderProgressLiveActivity;
            // only the fallback's b() value differs.
            val debugDataType = AnyTypeProvider.typesMap[Pair(LiveActivityData::class, false)] as AnyType?
                ?: AnyType(LazyKType(LiveActivityData::class, false) { typeOf<LiveActivityData>() }, debugInterval)
            val debugInvokable = SuspendFunctionComponent(
                debugName,
                arrayOf(debugDataType)
            ) { args ->
                val data = args[0] as LiveActivityData
                try {
                    ModuleCallLogger.logStart(AppLogger, TRACE_NAME, "debugUpdateNotification")
                    val result = debugUpdateNotification(data)
                    ModuleCallLogger.logComplete(AppLogger, TRACE_NAME, "debugUpdateNotification")
                    result?.get()
                } catch (e: Exception) {
                    ModuleCallLogger.logError(AppLogger, TRACE_NAME, "debugUpdateNotification", e)
                    throw mapError(e).toCodedException()
                }
            }
            // The last function is attached before build(), which captures everything declared on
            // the builder.
            debugFunc.setComponent(debugInvokable)
            
            // Built inside the try, so Trace.endSection() still runs after the return value is computed.
            return moduleDefinition.build()
        } finally {
            Trace.endSection()
        }
    }
    
    /**
     * Reads the holder at call time; onCreate calls this, so the holder must hold a context before
     * the module-create event fires.
     */
    fun requireAppContext(): LiveActivityAppContext {
        // Throws IllegalArgumentException when current() returns null, so callers get no null
        // back.
        return requireNotNull(LiveActivityAppContextHolder.current())
    }
    
    /**
     * Every exported function routes its caught Exception through here before rethrowing the
     * result of toCodedException().
     */
    abstract fun mapError(exception: Exception): IModuleError
}
