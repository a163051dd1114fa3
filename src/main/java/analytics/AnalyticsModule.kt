package analytics

import android.content.Context
import dq0.a0_2
import app.kvstore.KeyValueStore
import app.kvstore.SharedPrefsKeyValueStore

/**
 * Creates the dependencies used by the analytics module.
 */
internal class AnalyticsModule {

    fun createHttpClient(): a0_2 {
        return a0_2()
    }

    /**
     * Each call builds a new instance; callers that need one shared store must keep it.
     */
    fun createKeyValueStore(context: Context): KeyValueStore {
        return SharedPrefsKeyValueStore(context)
    }
}
