package app.init

import android.content.SharedPreferences
import androidx.core.content.edit

class FirebaseInitializationState(private val sharedPrefs: SharedPreferences) {
    companion object {
        const val KEY_INITIALIZED = "com.main.mirobex.data.initialize.FirebaseInitializationState.initialized"
    }

    /**
     * Read once from preferences here; setInitialized stores the new value too, so the next start
     * knows whether analytics was turned on.
     */
    private var initialized = sharedPrefs.getBoolean(KEY_INITIALIZED, false)

    fun isInitialized(): Boolean {
        return initialized
    }

    fun setInitialized(value: Boolean) {
        this.initialized = value
        sharedPrefs.edit { putBoolean(KEY_INITIALIZED, value) }
    }
}
