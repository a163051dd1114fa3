/*
 * Builds a BackupLogger over an EventStore kept in the go-native-logs shared preferences, and
 * hands out that one instance both as a LogSink and as a LogTargetAware logger.
 */
package nativelog

import android.content.Context
import eventstore.EventStore
import daltavan.logging.BackupLogger
import daltavan.logging.LogSink
import daltavan.logging.LogTargetAware
import kotlinx.coroutines.CoroutineScope

internal class NativeLogger(context: Context, scope: CoroutineScope) {
    private val logStore: EventStore = context
        .getSharedPreferences("go-native-logs", 0)
        .let { EventStore(it, scope) }
    private val logSink: BackupLogger = BackupLogger(logStore)

    fun getLogSink(): LogSink = logSink

    fun getLogger(): LogTargetAware = logSink
}
