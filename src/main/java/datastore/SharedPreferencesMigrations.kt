/*
 * Builds migrations that copy SharedPreferences values into a Preferences DataStore. The emptyKeys
 * set is a sentinel checked by identity, so another empty set does not count as the sentinel.
 */
package datastore

import android.content.Context
import androidx.datastore.migrations.SharedPreferencesMigration
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import prefs.MigrationPreferences

// empty set for migrate indicator
val emptyKeys: Set<String> = LinkedHashSet()

fun createSharedPreferencesMigration(
    context: Context,
    sharedPreferencesName: String,
    keysToMigrate: Set<String> = emptyKeys
): SharedPreferencesMigration {
    // With the sentinel, keysToMigrate is left to the constructor's default; otherwise the
    // explicit set is passed through.
    return if (keysToMigrate === emptyKeys) {
        SharedPreferencesMigration(
            context,
            sharedPreferencesName,
            shouldMigrate = createShouldMigrate(keysToMigrate),
            migrate = createMigrateFunction()
        )
    } else {
        SharedPreferencesMigration(
            context,
            sharedPreferencesName,
            keysToMigrate = keysToMigrate,
            shouldMigrate = createShouldMigrate(keysToMigrate),
            migrate = createMigrateFunction()
        )
    }
}

/**
 * The sentinel always triggers migration. Otherwise migration runs if any requested key is
 * missing: keys {a, b} with only a already stored gives true.
 */
fun createShouldMigrate(keysToMigrate: Set<String>): suspend (Preferences) -> Boolean {
    return { currentData: Preferences ->
        val currentKeys = currentData.asMap().keys.map { it.name }
        // Migrate if we haven't had explicit set of keys, or if any of the keys we're
        // looking for is not present.
        if (keysToMigrate === emptyKeys) {
            true
        } else {
            keysToMigrate.any { key -> !currentKeys.contains(key) }
        }
    }
}

fun createMigrateFunction(): suspend (MigrationPreferences, Preferences) -> Preferences {
    return { prefs: MigrationPreferences, currentData: Preferences ->
        val currentKeys = currentData.asMap().keys.map { it.name }
        // Only keys not already in the DataStore are copied, so existing DataStore values win. For
        // prefs {a: 1, b: true} with a already stored, only b is written, as a boolean key.
        val keysToMigrateMap = prefs.getAll().filterKeys { !currentKeys.contains(it) }

        val mutablePrefs = currentData.toMutablePreferences()

        for ((key, value) in keysToMigrateMap) {
            // Values of any type not listed are skipped. Sets are taken as Set<String> without
            // checking their elements.
            when (value) {
                is Boolean -> mutablePrefs[booleanPreferencesKey(key)] = value
                is Float -> mutablePrefs[floatPreferencesKey(key)] = value
                is Int -> mutablePrefs[intPreferencesKey(key)] = value
                is Long -> mutablePrefs[longPreferencesKey(key)] = value
                is String -> mutablePrefs[stringPreferencesKey(key)] = value
                is Set<*> -> mutablePrefs[stringSetPreferencesKey(key)] = value as Set<String>
            }
        }

        mutablePrefs.toPreferences()
    }
}
