/*
 * Checks the helpers that move SharedPreferences entries into a DataStore. The migrated store is
 * built with createSharedPreferencesMigration over the legacy file, so the first read of its data
 * runs the migration. createShouldMigrate decides from the store's current content whether a
 * migration is due, and createMigrateFunction copies entries from a MigrationPreferences view.
 * That view exposes only the keys it was given. The scope is cancelled after each test to close
 * the store.
 */
package datastore

import android.app.Application
import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.preferencesOf
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import prefs.MigrationPreferences

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SharedPreferencesMigrationsTest {

    private val scope = CoroutineScope(Dispatchers.IO + Job())
    private val context: Context = RuntimeEnvironment.getApplication()
    private val legacy = context.getSharedPreferences("legacy", Context.MODE_PRIVATE)

    /**
     * produceMigrations receives the Context and returns the migrations that run before the store
     * is first read.
     */
    private val Context.migrated: DataStore<Preferences> by createDataStore(
        "migrated",
        produceMigrations = { listOf(createSharedPreferencesMigration(it, "legacy")) },
        scope = scope
    )

    @After
    fun closeStores() = scope.cancel()

    @Test
    fun everyEntryMovesIntoTheDataStoreAndLeavesTheOldFile() = runBlocking {
        // commit writes synchronously, so every entry exists before the store is first read.
        legacy.edit()
            .putBoolean("onboarded", true)
            .putInt("visits", 4)
            .putLong("last_seen", 1_700_000_000_000L)
            .putFloat("rating", 4.5f)
            .putString("zip", "94107")
            .putStringSet("stores", setOf("a", "b"))
            .commit()

        // This first read triggers the migration; there is no explicit migrate call.
        val data = context.migrated.data.first()

        // Each SharedPreferences type maps to the matching typed key: boolean, int, long, float,
        // string and string set.
        assertEquals(true, data[booleanPreferencesKey("onboarded")])
        assertEquals(4, data[intPreferencesKey("visits")])
        assertEquals(1_700_000_000_000L, data[longPreferencesKey("last_seen")])
        assertEquals(4.5f, data[floatPreferencesKey("rating")])
        assertEquals("94107", data[stringPreferencesKey("zip")])
        assertEquals(setOf("a", "b"), data[stringSetPreferencesKey("stores")])
        // The migration leaves the legacy file empty.
        assertTrue(legacy.all.isEmpty())
    }

    @Test
    fun explicitKeysMigrateOnlyWhatTheStoreLacks() = runBlocking {
        legacy.edit().putString("a", "old").putString("b", "moved").putString("c", "other").commit()
        // The store already holds a, with the value new.
        val current = preferencesOf(stringPreferencesKey("a") to "new")

        // With keys {a, b}, b is still missing from the store, so a migration is due. With {a}
        // alone, every key is present and none is due.
        assertTrue(createShouldMigrate(setOf("a", "b"))(current))
        assertFalse(createShouldMigrate(setOf("a"))(current))
        // emptyKeys also reports a migration as due for this store.
        assertTrue(createShouldMigrate(emptyKeys)(current))

        // a keeps the store's value new and b is copied over; c stays out because it is not in the
        // view's key set.
        val result = createMigrateFunction()(MigrationPreferences(legacy, setOf("a", "b")), current)
        assertEquals(mapOf("a" to "new", "b" to "moved"), result.asMap().mapKeys { it.key.name })
    }

    @Test
    fun migrationViewRefusesKeysOutsideItsSet() {
        legacy.edit().putString("a", "1").putString("c", "3").commit()
        val view = MigrationPreferences(legacy, setOf("a"))

        // getAll lists only keys in the set, so c is hidden.
        assertEquals(mapOf("a" to "1"), view.getAll())
        assertEquals("1", view.getString("a", null))
        // Reading a key outside the set throws IllegalStateException instead of returning the
        // default.
        assertTrue(runCatching { view.getString("c", null) }.exceptionOrNull() is IllegalStateException)
    }
}
