// Stand-in for androidx.datastore.migrations.SharedPreferencesMigration (datastore-preferences, the
// Android part, served only as an AAR), for Preferences data.
package androidx.datastore.migrations

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.preferences.core.Preferences
import java.io.IOException
import prefs.MigrationPreferences

/**
 * Moves the entries of the SharedPreferences file [sharedPreferencesName] into a DataStore:
 * [keysToMigrate] names the keys to move, its default means every key. After the migration the
 * moved keys are removed from the file, and an emptied file is deleted.
 */
class SharedPreferencesMigration(
    private val context: Context,
    private val sharedPreferencesName: String,
    keysToMigrate: Set<String> = MIGRATE_ALL_KEYS,
    private val shouldMigrate: suspend (Preferences) -> Boolean = { true },
    private val migrate: suspend (MigrationPreferences, Preferences) -> Preferences
) : DataMigration<Preferences> {

    private val sharedPrefs by lazy { context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE) }

    /** null when every key is migrated. */
    private val keySet: MutableSet<String>? =
        if (keysToMigrate === MIGRATE_ALL_KEYS) null else keysToMigrate.toMutableSet()

    override suspend fun shouldMigrate(currentData: Preferences): Boolean {
        if (!shouldMigrate.invoke(currentData)) return false
        return keySet?.any(sharedPrefs::contains) ?: sharedPrefs.all.isNotEmpty()
    }

    override suspend fun migrate(currentData: Preferences): Preferences =
        migrate.invoke(MigrationPreferences(sharedPrefs, keySet), currentData)

    override suspend fun cleanUp() {
        val editor = sharedPrefs.edit()
        if (keySet == null) editor.clear() else keySet.forEach { editor.remove(it) }
        if (!editor.commit()) throw IOException("Unable to delete migrated keys from SharedPreferences.")
        // Context.deleteSharedPreferences, an API 24 call, is used on every level and its result
        // is ignored, whereas androidx deletes the file and its backup itself below API 24 and
        // throws IOException when deleting fails.
        if (sharedPrefs.all.isEmpty()) context.deleteSharedPreferences(sharedPreferencesName)
        keySet?.clear()
    }

    private companion object {
        val MIGRATE_ALL_KEYS: Set<String> = LinkedHashSet()
    }
}
