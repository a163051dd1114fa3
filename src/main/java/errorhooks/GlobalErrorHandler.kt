/*
 * Chains a handler in front of whatever default uncaught-exception handler was already installed.
 */
package errorhooks

/**
 * The process-wide hook for uncaught exceptions: the handler sees each one first, then the
 * previously installed default handler (the platform's crash handling) runs as before.
 */
object GlobalErrorHandler {
    fun setHandler(handler: (Throwable) -> Unit) {
        // Captured at call time, so calling setHandler twice runs the newer handler, then the
        // older one, then the original.
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            try {
                handler(throwable)
            } finally {
                // Because this is in finally, the earlier handler still runs when handler throws.
                previous?.uncaughtException(thread, throwable)
            }
        }
    }
}
