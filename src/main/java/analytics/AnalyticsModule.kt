/*
 * Creates the HTTP client and the key-value store of the types the analytics sender takes,
 * returning a new instance on every call.
 */
package analytics

import android.content.Context
import app.kvstore.KeyValueStore
import app.kvstore.SharedPrefsKeyValueStore
import okhttp3.OkHttpClient

/**
 * Creates the dependencies used by the analytics module.
 */
internal class AnalyticsModule {

    fun createHttpClient(): OkHttpClient {
        return OkHttpClient()
    }

    fun createKeyValueStore(context: Context): KeyValueStore {
        return SharedPrefsKeyValueStore(context)
    }
}
