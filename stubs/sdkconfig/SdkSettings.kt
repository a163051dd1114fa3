// Stands in for the Datadog SDK's verbosity setting (Datadog.setVerbosity / getVerbosity): the
// lowest Android log priority the SDK prints; by default it prints nothing.
package sdkconfig

object SdkSettings {
    @Volatile
    private var verbosity = Int.MAX_VALUE

    @JvmStatic
    fun getVerbosity(): Int = verbosity

    @JvmStatic
    fun setVerbosity(level: Int) {
        verbosity = level
    }
}
