// Stands in for the Datadog SDK's BuildConfig flags: the release SDK has its own logcat output off.
package sdkconfig

object BuildFlags {
    const val LOGCAT_ENABLED: Boolean = false
}
