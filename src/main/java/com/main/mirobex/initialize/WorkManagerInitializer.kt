package com.main.mirobex.initialize

import android.content.Context

import androidx.work.Configuration

import startup.AppInitializer

import work.AppWorkManager

class WorkManagerInitializer: AppInitializer<AppWorkManager> {

    override fun dependencies(): List<Class<out AppInitializer<*>>> {
        return emptyList()
    }

    /**
     * Initializes once with a default configuration. Later calls reuse the existing instance.
     */
    override fun create(context: Context): AppWorkManager {
        val instance = AppWorkManager
        if (!instance.isInitialized()) {
            instance.initialize(context, Configuration.Builder().build())
        }
        return instance.getInstance(context)
    }
}
