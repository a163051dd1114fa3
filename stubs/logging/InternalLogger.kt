// Stand-in for the Datadog SDK's InternalLogger (com.datadog.android.api.InternalLogger, served only
// as an AAR), under the package name the code uses.
package logging

interface InternalLogger {
    enum class Level { ERROR }

    enum class Target { MAINTAINER }

    fun log(level: Level, target: Target, messageBuilder: () -> String)
}
