/*
 * An Expo module that gets its UpdatesManager through the static component when it is created. Its
 * one async function then passes the requested delay to that manager inside ModuleCallLogger's
 * logging wrapper.
 */
package trackingmodule

import app.updates.UpdatesManager
import com.mirobex.reactnative.backgroundupdates.ScheduleParams
import com.mirobex.reactnative.backgroundupdates.ScheduleTaskResponse
import expo.modules.kotlin.functions.Coroutine
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import logging.AppLogger
import modulecall.ModuleCallLogger

/**
 * Module that schedules the one-time background update (JS `BackgroundUpdatesModule.scheduleTask`);
 * [trackingApi] is set by TrackingModuleInjector through the [component] the graph hands over.
 */
class TrackingModule : Module() {
    lateinit var trackingApi: UpdatesManager

    override fun definition() = ModuleDefinition {
        // requireNotNull throws IllegalArgumentException if the graph has not set component before
        // the module is created.
        OnCreate { requireNotNull(component).inject(this@TrackingModule) }

        Name("BackgroundUpdatesModule")

        AsyncFunction("scheduleTask") Coroutine { params: ScheduleParams ->
            ModuleCallLogger.executeWithLogging(AppLogger, "BackgroundUpdatesModule", "scheduleTask", {
                // The delay comes in as params.delayMillis and is converted to Long; errorMapper
                // passes errors on unchanged.
                trackingApi.schedule(params.delayMillis.toLong())
                ScheduleTaskResponse
            }, errorMapper = { it })
        }
    }

    companion object {
        @Volatile
        var component: TrackingComponent? = null
    }
}
