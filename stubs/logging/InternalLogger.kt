// Stand-in for the Datadog SDK's InternalLogger (com.datadog.android.api.InternalLogger, served only
// as an AAR), under the package name the code uses.
package logging

interface InternalLogger {
    /**
     * Only WARN and ERROR; Datadog's Level also has VERBOSE, DEBUG and INFO.
     */
    enum class Level { WARN, ERROR }

    enum class Target { MAINTAINER, TELEMETRY }

    fun log(level: Level, target: Target, messageBuilder: () -> String)

    /** Logs the message once for each of [targets]. */
    fun log(level: Level, targets: List<Target>, messageBuilder: () -> String) {
        targets.forEach { log(level, it, messageBuilder) }
    }
}
