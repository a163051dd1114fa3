/*
 * Initializes React Native's native-library loader with the merged shared-object mapping, using
 * the injected MainApplication's application context rather than the context passed to initialize.
 */
package app.initializers

import android.content.Context
import logging.AppLogger
import com.facebook.react.soloader.OpenSourceMergedSoMapping
import com.facebook.soloader.SoLoader
import com.main.mirobex.MiroBexApplication.ApplicationInitializer
import com.main.mirobex.MainApplication

class SoLoaderInitializer(private val application: MainApplication) : ApplicationInitializer {
    override fun initialize(context: Context) {
        AppLogger.info("SoLoaderInitializer", "initialize")
        SoLoader.init(application.applicationContext, OpenSourceMergedSoMapping)
    }
}
