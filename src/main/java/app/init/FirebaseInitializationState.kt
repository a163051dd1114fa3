package app.init

import android.content.SharedPreferences

class FirebaseInitializationState(sharedPrefs: SharedPreferences) {
    companion object {
        const val KEY_INITIALIZED = "com.main.mirobex.data.initialize.FirebaseInitializationState.initialized"
    }

    /**
     * Read once from preferences here; setInitialized changes only this in-memory value.
     */
    private var initialized = sharedPrefs.getBoolean(KEY_INITIALIZED, false)

    fun isInitialized(): Boolean {
        return initialized
    }

    fun setInitialized(value: Boolean) {
        this.initialized = value
    }
}
