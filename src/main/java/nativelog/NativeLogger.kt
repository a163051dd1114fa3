package nativelog

import android.content.Context
import ep0.n0_2
import eventstore.EventStore
import daltavan.logging.BackupLogger
import daltavan.logging.LogSink
import daltavan.logging.LogTargetAware

internal class NativeLogger(context: Context, scope: n0_2) {
    /**
     * Mode 0 keeps the "go-native-logs" preferences file private to this app.
     */
    private val logStore: EventStore = context
        .getSharedPreferences("go-native-logs", 0)
        .let { EventStore(it, scope) }
    private val logSink: BackupLogger = BackupLogger(logStore)

    fun getLogSink(): LogSink = logSink

    /**
     * Returns the same BackupLogger instance as getLogSink(), exposed through a second interface.
     */
    fun getLogger(): LogTargetAware = logSink
}
