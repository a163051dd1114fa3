package internallog

/**
 * The SDK's own logger: a message at a [Level] for one or more [Target]s. The message is built
 * lazily by the implementation, once per target it reaches.
 */
interface InternalLogger {

    enum class Level {
        VERBOSE,
        DEBUG,
        INFO,
        WARN,
        ERROR
    }

    enum class Target {
        USER,
        MAINTAINER,
        TELEMETRY
    }

    fun log(
        level: Level,
        targets: List<Target>,
        messageBuilder: () -> String,
        throwable: Throwable? = null,
        onlyOnce: Boolean = false,
        additionalProperties: Map<String, Any?>? = null
    )

    fun logToTarget(
        level: Level,
        target: Target,
        messageBuilder: () -> String,
        throwable: Throwable? = null,
        onlyOnce: Boolean = false,
        additionalProperties: Map<String, Any?>? = null
    )

    fun log(
        level: Level,
        target: Target,
        messageBuilder: () -> String,
        throwable: Throwable? = null,
        onlyOnce: Boolean = false,
        additionalProperties: Map<String, Any?>? = null
    ) = logToTarget(level, target, messageBuilder, throwable, onlyOnce, additionalProperties)
}
