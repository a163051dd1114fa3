/*
 * Exposes a key-value store to JavaScript as an Expo module named NativeKVStoreModule. Each async
 * function forwards its arguments to one store method, and multiGet is built from one getString
 * lookup per key.
 */
package app.storage

import app.kvstore.SharedPrefsKeyValueStore
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

class AsyncStorageModule : Module() {

    /**
     * The store is created on first use; requireNotNull throws IllegalArgumentException if
     * reactContext is null at that moment.
     */
    private val store by lazy {
        SharedPrefsKeyValueStore(
            requireNotNull(appContext.reactContext)
        )
    }

    override fun definition() = ModuleDefinition {
        Name("NativeKVStoreModule")

        AsyncFunction("getAllKeys") { ->
            store.getAllKeys().toList()
        }

        AsyncFunction("getItem") { key: String ->
            store.getString(key)
        }


        // Keeps input order and pairs each key with its lookup, e.g. keys [a, b] give [[a,
        // valueOfA], [b, valueOfB]].
        AsyncFunction("multiGet") { keys: List<String> ->
            keys.map { key ->
                listOf(key, store.getString(key))
            }
        }


        AsyncFunction("multiRemove") { keys: List<String> ->
            store.removeKeys(keys)
        }

        AsyncFunction("multiSet") { keyValuePairs: List<List<String>> ->
            store.putPairs(keyValuePairs)
        }

        AsyncFunction("removeItem") { key: String ->
            store.remove(key)
        }

        AsyncFunction("setItem") { key: String, value: String ->
            store.putString(key, value)
        }

        // Removes every entry the store holds, not only keys set through this module.
        AsyncFunction("clear") { ->
            store.clear()
        }
    }
}
