/*
 * Forwards update-worker log messages to AppLogger under one fixed tag.
 */
package app.updates

import logging.AppLogger

object BackgroundUpdatesLogger {
    private const val TAG = "BackgroundUpdatesWorker"
    fun log(message: String) {
        AppLogger.log(TAG, message)
    }
}
