/*
 * Writes events to Logcat: exception logs at error level with their throwable, standard logs at
 * their level's priority, and screen views not at all.
 */
package app.logging

import android.util.Log

class LogcatLogEventListener : LogEventListener<LogEvent> {

    override val key: String = "LogcatLogEventListener"

    override suspend fun handle(event: LogEvent) {
        // For exception logs, properties are appended as comma-joined key=value pairs, e.g.
        // "failed | props: a=1, b=2".
        when(event){
            is ExceptionLog -> Log.e(event.tag, if (event.properties.isNotEmpty()) {
                "${event.message} | props: ${
                    event.properties.entries.joinToString { "${it.key}=${it.value}" }
                }"
            } else {
                event.message
            }, event.throwable)
            is ScreenView -> event.screenName
            is StandardLog -> Log.println(event.logLevel.priority(), event.tag, event.getFormattedMessage())
        }

    }
}
