package liveactivity

import com.mirobex.reactnative.liveactivity.ActiveLiveActivityRequest
import com.mirobex.reactnative.liveactivity.CheckLiveActivityPermissionsRequest
import com.mirobex.reactnative.liveactivity.EndLiveActivityRequest
import com.mirobex.reactnative.liveactivity.LiveActivityContext
import com.mirobex.reactnative.liveactivity.LiveActivityData
import com.mirobex.reactnative.liveactivity.UpdateLiveActivityContextRequest
import com.mirobex.reactnative.shared.IModuleError
import ji0.p_2
import li0.c_2
import li0.d_2
import li0.e_2
import logging.AppLogger
import modulecall.ModuleCallLogger
import modulecall.ModuleDefinitionProvider
import p9.a_2
import ri0.b_2
import ri0.i0_2
import kotlin.reflect.typeOf

/**
 * The same constant goes to v() and to every log call, so renaming it changes both.
 */
private const val TRACE_NAME: String = "LiveActivityModule"

internal abstract class LiveActivityModuleBase : c_2(), ModuleDefinitionProvider, LiveActivityOperations {
    
    /**
     * Open so subclasses can supply their own array. By default nothing is passed to e().
     */
    open val emptyStrings: Array<String> = emptyArray()

    /**
     * Builds the definition once per call. Each exported function repeats the same shape: resolve
     * argument types, wrap the call in logging, and map any Exception through mapError.
     */
    override fun G0(): e_2 {
        // Uses the runtime class, so a subclass's name appears here, not LiveActivityModuleBase.
        val sectionName = "${this::class.java}.ModuleDefinition"
        a_2.c("[ExpoModulesCore] $sectionName")
        // The finally block runs a_2.f() even if building the definition throws, keeping it paired
        // with the a_2.c call above.
        try {
            val moduleDefinition = d_2(this)
            
            // Module creation
            moduleDefinition.z()[hi0.e_2.MODULE_CREATE] = hi0.a_2(hi0.e_2.MODULE_CREATE) {
                onCreate()
            }
            
            moduleDefinition.v(TRACE_NAME)
            // Order matters in arrayOf below: the index of each type must match the args index the
            // lambda casts.
            moduleDefinition.e(emptyStrings)
            
            // Argument types come from the shared type map, or are built lazily when not registered there.

            // startOrderProgressLiveActivity
            val startFunc = moduleDefinition.b("startOrderProgressLiveActivity")
            val startName = startFunc.c()
            val startInterval = startFunc.b()
            // A registered entry keyed by Pair(class, false) is reused. Otherwise a new b_2 is
            // built from this function's startFunc.b() value, so the fallback is not shared
            // between functions.
            val startContextType = ri0.d_2.a()[Pair(LiveActivityContext::class, false)] as b_2?
                ?: b_2(i0_2(LiveActivityContext::class, false) { typeOf<LiveActivityContext>() }, startInterval)
            val startDataType = ri0.d_2.a()[Pair(LiveActivityData::class, false)] as b_2?
                ?: b_2(i0_2(LiveActivityData::class, false) { typeOf<LiveActivityData>() }, startInterval)
            val startInvokable = p_2(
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
                    val result = startOrderProgressLiveActivity(context, data)
                    // Reached only when the call returned without throwing. On failure only
                    // logError runs.
                    ModuleCallLogger.logComplete(AppLogger, TRACE_NAME, "startOrderProgressLiveActivity")
                    // A null result is returned as null without calling get(). Any exception from
                    // get() is caught below like one from the call.
                    result?.get()
                } catch (e: Exception) {
                    ModuleCallLogger.logError(AppLogger, TRACE_NAME, "startOrderProgressLiveActivity", e)
                    // Only Exception is caught. Other Throwables propagate without logging or
                    // mapping.
                    throw mapError(e).toCodedException()
                }
            }
            startFunc.d(startInvokable)
            
            // endOrderProgressLiveActivity
            val endFunc = moduleDefinition.b("endOrderProgressLiveActivity")
            val endName = endFunc.c()
            val endInterval = endFunc.b()
            val endRequestType = ri0.d_2.a()[Pair(EndLiveActivityRequest::class, false)] as b_2?
                ?: b_2(i0_2(EndLiveActivityRequest::class, false) { typeOf<EndLiveActivityRequest>() }, endInterval)
            val endInvokable = p_2(
                endName,
                arrayOf(endRequestType)
            ) { args ->
                val request = args[0] as EndLiveActivityRequest
                try {
                    ModuleCallLogger.logStart(AppLogger, TRACE_NAME, "endOrderProgressLiveActivity")
                    val result = endOrderProgressLiveActivity(request)
                    ModuleCallLogger.logComplete(AppLogger, TRACE_NAME, "endOrderProgressLiveActivity")
                    result?.get()
                } catch (e: Exception) {
                    ModuleCallLogger.logError(AppLogger, TRACE_NAME, "endOrderProgressLiveActivity", e)
                    throw mapError(e).toCodedException()
                }
            }
            endFunc.d(endInvokable)
            
            // updateLiveActivityContext
            val updateFunc = moduleDefinition.b("updateLiveActivityContext")
            val updateName = updateFunc.c()
            val updateInterval = updateFunc.b()
            // Resolved again rather than reusing startContextType, because the fallback depends on
            // updateFunc.b().
            val updateContextType = ri0.d_2.a()[Pair(LiveActivityContext::class, false)] as b_2?
                ?: b_2(i0_2(LiveActivityContext::class, false) { typeOf<LiveActivityContext>() }, updateInterval)
            val updateRequestType = ri0.d_2.a()[Pair(UpdateLiveActivityContextRequest::class, false)] as b_2?
                ?: b_2(i0_2(UpdateLiveActivityContextRequest::class, false) { typeOf<UpdateLiveActivityContextRequest>() }, updateInterval)
            val updateInvokable = p_2(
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
                    throw mapError(e).toCodedException()
                }
            }
            updateFunc.d(updateInvokable)
            
            // checkLiveActivityPermissions
            val checkFunc = moduleDefinition.b("checkLiveActivityPermissions")
            val checkName = checkFunc.c()
            val checkInterval = checkFunc.b()
            val checkRequestType = ri0.d_2.a()[Pair(CheckLiveActivityPermissionsRequest::class, false)] as b_2?
                ?: b_2(i0_2(CheckLiveActivityPermissionsRequest::class, false) { typeOf<CheckLiveActivityPermissionsRequest>() }, checkInterval)
            val checkInvokable = p_2(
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
            checkFunc.d(checkInvokable)
            
            // listActiveLiveActivities
            val listFunc = moduleDefinition.b("listActiveLiveActivities")
            val listName = listFunc.c()
            val listInterval = listFunc.b()
            val listRequestType = ri0.d_2.a()[Pair(ActiveLiveActivityRequest::class, false)] as b_2?
                ?: b_2(i0_2(ActiveLiveActivityRequest::class, false) { typeOf<ActiveLiveActivityRequest>() }, listInterval)
            val listInvokable = p_2(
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
            listFunc.d(listInvokable)
            
            // updateOrderProgressLiveActivity
            val updateProgressFunc = moduleDefinition.b("updateOrderProgressLiveActivity")
            val updateProgressName = updateProgressFunc.c()
            val updateProgressInterval = updateProgressFunc.b()
            // Takes only data, unlike startOrderProgressLiveActivity, which also takes a
            // LiveActivityContext.
            val updateProgressDataType = ri0.d_2.a()[Pair(LiveActivityData::class, false)] as b_2?
                ?: b_2(i0_2(LiveActivityData::class, false) { typeOf<LiveActivityData>() }, updateProgressInterval)
            val updateProgressInvokable = p_2(
                updateProgressName,
                arrayOf(updateProgressDataType)
            ) { args ->
                val data = args[0] as LiveActivityData
                try {
                    ModuleCallLogger.logStart(AppLogger, TRACE_NAME, "updateOrderProgressLiveActivity")
                    val result = updateOrderProgressLiveActivity(data)
                    ModuleCallLogger.logComplete(AppLogger, TRACE_NAME, "updateOrderProgressLiveActivity")
                    result?.get()
                } catch (e: Exception) {
                    ModuleCallLogger.logError(AppLogger, TRACE_NAME, "updateOrderProgressLiveActivity", e)
                    throw mapError(e).toCodedException()
                }
            }
            updateProgressFunc.d(updateProgressInvokable)

            // debugUpdateNotification
            val debugFunc = moduleDefinition.b("debugUpdateNotification")
            val debugName = debugFunc.c()
            val debugInterval = debugFunc.b()
            val debugDataType = ri0.d_2.a()[Pair(LiveActivityData::class, false)] as b_2?
                ?: b_2(i0_2(LiveActivityData::class, false) { typeOf<LiveActivityData>() }, debugInterval)
            val debugInvokable = p_2(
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
            debugFunc.d(debugInvokable)
            
            // Built inside the try, so a_2.f() still runs after the return value is computed.
            return moduleDefinition.x()
        } finally {
            a_2.f()
        }
    }
    
    fun requireAppContext(): LiveActivityAppContext {
        // Throws IllegalArgumentException when current() returns null, so callers get no null
        // back.
        return requireNotNull(PaymentResult.current())
    }
    
    /**
     * Every exported function routes its caught Exception through here before rethrowing the
     * result of toCodedException().
     */
    abstract fun mapError(exception: Exception): IModuleError
}
