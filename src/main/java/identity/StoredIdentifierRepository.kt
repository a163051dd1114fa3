/*
 * Single-key store for the visitor id.
 */
package identity

import android.content.SharedPreferences
import androidx.core.content.edit
import java.util.UUID

/** Keeps the visitor id in [prefs]; the first call makes a random one. */
class StoredIdentifierRepository(private val prefs: SharedPreferences) : IdentifierRepository {
    /**
     * Synchronized, so concurrent first calls cannot store two different ids; commit = true writes
     * synchronously before the id is returned.
     */
    @Synchronized
    override fun visitorId(): String =
        prefs.getString(VISITOR_ID, null)
            ?: UUID.randomUUID().toString().also { id -> prefs.edit(commit = true) { putString(VISITOR_ID, id) } }

    private companion object {
        const val VISITOR_ID = "visitor_id"
    }
}
