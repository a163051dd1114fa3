// Stand-in for androidx.datastore's Context.preferencesDataStoreFile (datastore-preferences, the
// Android part, served only as an AAR).
package androidx.datastore.preferences

import android.content.Context
import java.io.File

/** The file of the preferences DataStore [name]: `datastore/<name>.preferences_pb` under filesDir. */
fun Context.preferencesDataStoreFile(name: String): File =
    File(applicationContext.filesDir, "datastore/$name.preferences_pb")
