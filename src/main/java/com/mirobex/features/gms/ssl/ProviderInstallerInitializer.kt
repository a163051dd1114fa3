/*
 * Installs or updates the Play Services security provider through ProviderInstaller during app
 * initialization. A repairable or missing Play Services install is only logged to DATADOG, and the
 * initializer still returns SUCCESS, so a provider failure never fails startup.
 */
package com.mirobex.features.gms.ssl

import android.content.Context
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.security.ProviderInstaller
import initialization.InitResult
import initializer.AppInitializer
import logging.AppLogger
import app.logging.LogDestination

class ProviderInstallerInitializer : AppInitializer {

    /**
     * An empty list declares no prerequisite initializers.
     */
    override fun dependencies(): List<Class<out AppInitializer>> = mutableListOf()

    override fun initialize(context: Context): InitResult {
        try {
            ProviderInstaller.installIfNeeded(context)
        } catch (e: GooglePlayServicesRepairableException) {
            AppLogger.log(TAG, "Failed to install provider", e, LogDestination.DATADOG)
        } catch (e: GooglePlayServicesNotAvailableException) {
            AppLogger.log(TAG, "Failed to install provider", e, LogDestination.DATADOG)
        }
        return InitResult.SUCCESS
    }

    companion object {
        private const val TAG = "ProviderInstallerInitializer"
    }
}
