/*
 * Installs a global error handler that passes every reported throwable to AppLogger's exception
 * logging.
 */
package app.init

import android.content.Context
import com.main.mirobex.MiroBexApplication.ApplicationInitializer
import errorhooks.GlobalErrorHandler
import logging.AppLogger

class ErrorLoggingInitializer : ApplicationInitializer {
    override fun initialize(context: Context) {
        GlobalErrorHandler.setHandler { logError(it) }
    }

    private fun logError(throwable: Throwable) = AppLogger.logException(throwable)
}
