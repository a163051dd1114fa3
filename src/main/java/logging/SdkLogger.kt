/*
 * logInfo forwards to AppLogger's vararg log under the SdkLogger tag, giving Info level with no
 * destinations; flush has nothing to do.
 */
package logging

/**
 * The SDK's reporting logger: entries go out through [AppLogger] as soon as they are logged.
 */
object SdkLogger {
    private const val TAG = "SdkLogger"

    fun logInfo(msg: String) = AppLogger.log(TAG, msg)

    /**
     * Nothing is held back here: AppLogger hands every entry on when it is logged.
     */
    fun flush() = Unit
}
