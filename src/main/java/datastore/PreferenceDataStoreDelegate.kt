/*
 * A property delegate that creates its Preferences DataStore on first access and returns the same
 * instance afterward. It uses double-checked locking on a volatile field, so concurrent first
 * reads still produce a single store. The store is built from the application context of whichever
 * Context reads it first, and later callers get that cached store whatever Context they pass.
 */
package datastore

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile
import kotlin.properties.ReadOnlyProperty
import kotlinx.coroutines.CoroutineScope

internal class PreferenceDataStoreDelegate(
    private val name: String,
    private val corruptionHandler: ReplaceFileCorruptionHandler<Preferences>?,
    private val produceMigrations: (Context) -> List<DataMigration<Preferences>>,
    private val scope: CoroutineScope
) : ReadOnlyProperty<Context, DataStore<Preferences>> {
    /**
     * Volatile makes a store published under the lock visible to threads that take the lock-free
     * fast path.
     */
    @Volatile
    private var cachedDataStore: DataStore<Preferences>? = null
    private val lock = Any()

    override fun getValue(thisRef: Context, property: kotlin.reflect.KProperty<*>): DataStore<Preferences> {
        // The second null check inside the lock stops two racing threads from both creating
        // stores. DataStore fails when more than one active instance uses the same file.
        return cachedDataStore ?: synchronized(lock) {
            cachedDataStore ?: run {
                // The application context is used so the store and its migrations never hold on to
                // an Activity.
                val appContext = thisRef.applicationContext
                val store = PreferenceDataStoreFactory.create(
                    corruptionHandler = corruptionHandler,
                    migrations = produceMigrations(appContext),
                    scope = scope
                ) {
                    appContext.preferencesDataStoreFile(name)
                }
                cachedDataStore = store
                store
            }
        }
    }
}
