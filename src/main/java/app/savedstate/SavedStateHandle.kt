/*
 * Keeps key/value state in a plain map and mirrors each write into any per-key state flow. On
 * save, it copies current flow values and provider results back into the map, then packs the map
 * into a Bundle. Reads prefer a flow's value over the map.
 */
package app.savedstate

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.savedstate.SavedStateRegistry.SavedStateProvider
import androidx.savedstate.SavedStateWriter
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * SavedState implementation that does not rely on an owner.
 */
class SavedStateHandle(
    initialState: Map<String, Any?> = emptyMap()
) {

    private val values: MutableMap<String, Any?> = initialState.toMutableMap()
    private val providers: MutableMap<String, SavedStateProvider> = mutableMapOf()
    private val liveData: MutableMap<String, MutableStateFlow<Any?>> = mutableMapOf()
    private val flows: MutableMap<String, MutableStateFlow<Any?>> = mutableMapOf()

    val savedStateProvider: SavedStateProvider = SavedStateProvider { saveState() }

    fun contains(key: String): Boolean = values.containsKey(key)

    operator fun get(key: String): Any? {
        return try {
            // A flow holding null falls back to the map value, because ?: treats null as missing.
            flows[key]?.value ?: values[key]
        } catch (e: ClassCastException) {
            // If the cast fails, the key is dropped from every map and null is returned.
            remove(key)
            null
        }
    }

    fun set(key: String, value: Any?) {
        values[key] = value
        liveData[key]?.value = value
        flows[key]?.value = value
    }

    fun remove(key: String): Any? {
        val latestValue = values.remove(key)
        liveData.remove(key)
        flows.remove(key)
        return latestValue
    }

    private fun saveState(): Bundle {
        // Iterate over copies, set() writes back into the maps
        for (pair in flows.toMap()) {
            set(pair.key, pair.value.value)
        }
        // Providers run after flows, so a provider wins on a shared key: flow "a"=1 and provider
        // "a" returning 2 leave a=2.
        for (pair in providers.toMap()) {
            set(pair.key, pair.value.saveState())
        }
        // Every entry goes into the bundle, including null values.
        val bundle = bundleOf(
            *values.map { it.key to it.value }.toTypedArray()
        )
        SavedStateWriter(bundle)
        return bundle
    }
}
