// Stand-in for androidx.savedstate.SavedStateRegistry (androidx.savedstate, served only as an AAR):
// only its SavedStateProvider callback.
package androidx.savedstate

import android.os.Bundle

class SavedStateRegistry {
    /** Supplies the state to save, as a Bundle, when the registry saves. */
    fun interface SavedStateProvider {
        fun saveState(): Bundle
    }
}
