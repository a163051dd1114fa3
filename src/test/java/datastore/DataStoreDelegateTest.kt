/*
 * Checks the createDataStore property delegate and PreferencesSerializerHolder. The delegate uses
 * a coroutine scope on the IO dispatcher, which is cancelled after each test so the stores it made
 * are closed. One test shows that a wrapped Context gets back the same store instance and that
 * edits reach the preferences file in the app's files. The other shows that the serializer reads a
 * well-formed PreferenceMap and reports bytes that fail to parse as CorruptionException.
 */
package datastore

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import androidx.datastore.core.CorruptionException
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.PreferencesProto
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile
import java.io.ByteArrayInputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataStoreDelegateTest {

    private val scope = CoroutineScope(Dispatchers.IO + Job())
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Declared as an extension property, so every Context receiver goes through this one delegate.
     */
    private val Context.settings: DataStore<Preferences> by createDataStore("settings", scope = scope)

    @After
    fun closeStores() = scope.cancel()

    @Test
    fun delegateKeepsOneStoreInTheAppFilesForEveryContext() = runBlocking {
        val count = intPreferencesKey("launch_count")
        val store = context.settings
        store.edit { it[count] = 1 }
        // The second edit reads the value written by the first, so 1 becomes 2.
        store.edit { it[count] = it[count]!! + 1 }

        // A ContextWrapper is a different receiver, yet the delegate returns the same instance.
        assertSame(store, ContextWrapper(context).settings)
        assertEquals(2, ContextWrapper(context).settings.data.first()[count])
        assertTrue(context.preferencesDataStoreFile("settings").length() > 0)
    }

    @Test
    fun malformedPreferencesBytesAreACorruption() {
        // Builds valid input with the protobuf builder, so parseFrom is first tested against a
        // known map holding one string value.
        val bytes = PreferencesProto.PreferenceMap.newBuilder()
            .putPreferences("name", PreferencesProto.Value.newBuilder().setString("value").build())
            .build().toByteArray()
        val parsed = PreferencesSerializerHolder.parseFrom(ByteArrayInputStream(bytes))
        assertEquals("value", parsed.preferencesMap["name"]!!.string)

        val result = runCatching {
            PreferencesSerializerHolder.parseFrom(ByteArrayInputStream(byteArrayOf(0x0a, 0x7f, 0x01)))
        }
        // However the parse fails, the failure must reach the caller as CorruptionException.
        assertTrue(result.exceptionOrNull() is CorruptionException)
    }
}
