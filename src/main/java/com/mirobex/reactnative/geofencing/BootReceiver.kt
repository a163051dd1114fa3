/*
 * Reacts to device boot broadcasts by re-enqueueing the periodic LocationWorker, so its schedule
 * survives a restart. Any other action is logged as a warning and ignored.
 */
package com.mirobex.reactnative.geofencing

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import logging.AppLogger

class BootReceiver : BroadcastReceiver() {
    companion object {}

    /**
     * Broadcast received when a system broadcast event is dispatched
     */
    override fun onReceive(context: Context, intent: Intent) {
        AppLogger.debug("BootReceiver", "Broadcast received with action: ${intent.action}")

        when (intent.action) {
            // Locked-boot completion comes before the user unlocks, so one boot may deliver both
            // actions, and the worker's KEEP policy absorbs the repeat.
            Intent.ACTION_BOOT_COMPLETED, Intent.ACTION_LOCKED_BOOT_COMPLETED -> handleBootCompleted(context)
            else -> AppLogger.warn("BootReceiver", "Received unexpected intent action: ${intent.action}")
        }
    }

    /**
     * Re-enqueue the periodic LocationWorker after the device has booted
     */
    internal fun handleBootCompleted(context: Context) {
        AppLogger.info("BootReceiver", "Device boot completed, schedule the periodic LocationWorker")
        LocationWorker.schedulePeriodicWork(context)
    }
}
