/*
 * Keeps the latest configuration map in a StateFlow that starts empty. Collectors get the current
 * map at once and then every later replacement.
 */
package appconfig

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The app configuration the JavaScript side syncs to native code: string values by key. Each
 * update replaces the whole configuration.
 */
class AppConfigRepository {
    private val values = MutableStateFlow<Map<String, String>>(emptyMap())

    /**
     * Exposed as a read-only StateFlow, so only update can change the value.
     */
    val config: StateFlow<Map<String, String>>
        get() = values

    fun update(config: Map<String, String>) {
        // Setting a map equal to the current one emits nothing, since StateFlow skips equal
        // values.
        values.value = config
    }
}
