/*
 * Extension helpers that classify log events and return copies with added properties or
 * destinations, leaving the original event unchanged.
 */
package app.logging

val LogEvent.isError: Boolean
    get() = this is ExceptionLog || (this is StandardLog && logLevel == LogLevel.Error)

/**
 * Added pairs override existing keys with the same name; ScreenView has no properties and is
 * returned as is.
 */
internal fun LogEvent.withProperties(vararg pairs: Pair<String, String>): LogEvent {
    return when (this) {
        is StandardLog -> this.copy(properties = this.properties + pairs)
        is ExceptionLog -> this.copy(properties = this.properties + pairs)
        is ScreenView -> this
    }
}
internal infix fun LogEvent.withDestination(logDestination: LogDestination) : LogEvent {

    // distinct keeps duplicates out, so adding a destination already present, as in [A] + A,
    // yields [A].
    val newLogTo = (logTo + logDestination).distinct()
    return when (this) {
        is StandardLog -> this.copy(logTo = newLogTo)
        is ExceptionLog -> this.copy(logTo = newLogTo)
        is ScreenView -> this.copy(logTo = newLogTo)
    }
}
