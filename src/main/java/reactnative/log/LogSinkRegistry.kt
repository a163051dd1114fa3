/*
 * Volatile holder: it is null until setShared runs, and setting null clears it, so callers must
 * handle a null hub.
 */
package reactnative.log

/**
 * Holds the [LogSinkHub] the program sets at start, before the log module is created.
 */
object LogSinkRegistry {
    @Volatile
    private var shared: LogSinkHub? = null

    fun getShared(): LogSinkHub? = shared

    fun setShared(hub: LogSinkHub?) {
        shared = hub
    }
}
