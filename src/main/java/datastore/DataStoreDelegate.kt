/*
 * Builds a ReadOnlyProperty that lazily creates one Preferences DataStore for the given file name.
 * By default there is no corruption handler and no migrations. The default scope uses
 * Dispatchers.IO with a SupervisorJob, so one failing child does not cancel the store's scope.
 * Each call that takes the default creates a new scope.
 */
package datastore

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import kotlin.properties.ReadOnlyProperty
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

fun createDataStore(
    name: String,
    corruptionHandler: ReplaceFileCorruptionHandler<Preferences>? = null,
    produceMigrations: (Context) -> List<DataMigration<Preferences>> = { emptyList() },
    scope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
): ReadOnlyProperty<Context, DataStore<Preferences>> = PreferenceDataStoreDelegate(
    name = name,
    corruptionHandler = corruptionHandler,
    produceMigrations = produceMigrations,
    scope = scope
)
