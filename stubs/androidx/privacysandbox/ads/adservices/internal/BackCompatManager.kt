// Stand-in for androidx.privacysandbox.ads.adservices' internal BackCompatManager (served only as
// an AAR).
package androidx.privacysandbox.ads.adservices.internal

import android.content.Context
import android.util.Log

object BackCompatManager {
    /** Builds the manager, or gives null when the device lacks the AdServices classes. */
    fun <T> load(context: Context, tag: String, manager: (Context) -> T): T? {
        return try {
            manager.invoke(context)
        } catch (e: NoClassDefFoundError) {
            Log.d(tag, "Unable to find adservices code, check manifest for uses-library tag, " +
                "versionS=${AdServicesInfo.extServicesVersion()}")
            null
        }
    }
}
