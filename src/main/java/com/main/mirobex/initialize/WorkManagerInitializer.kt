/*
 * Startup initializer with no dependencies that makes sure WorkManager is set up with a default
 * Configuration and then returns its singleton.
 */
package com.main.mirobex.initialize

import android.content.Context

import androidx.work.Configuration
import androidx.work.WorkManager

import startup.AppInitializer

class WorkManagerInitializer: AppInitializer<WorkManager> {

    override fun dependencies(): List<Class<out AppInitializer<*>>> {
        return emptyList()
    }

    override fun create(context: Context): WorkManager {
        val instance = WorkManager
        // WorkManager.initialize throws if WorkManager is already initialized, so this check lets
        // create run safely after WorkManager has been set up elsewhere.
        if (!instance.isInitialized()) {
            instance.initialize(context, Configuration.Builder().build())
        }
        return instance.getInstance(context)
    }
}
