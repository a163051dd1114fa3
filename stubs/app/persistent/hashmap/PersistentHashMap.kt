// Stand-in for kotlinx-collections-immutable's PersistentHashMap, under the package name the app's
// ordered set uses; the work is done by the real library (persistentHashMapOf).
package app.persistent.hashmap

import kotlinx.collections.immutable.PersistentMap
import kotlinx.collections.immutable.persistentHashMapOf

/** An immutable hash map: [put] and [remove] return a new map, or this one when nothing changes. */
class PersistentHashMap<K, V> internal constructor(internal val map: PersistentMap<K, V>) : AbstractMap<K, V>() {
    override val size: Int get() = map.size

    override val entries: Set<Map.Entry<K, V>> get() = map.entries

    override fun containsKey(key: K): Boolean = map.containsKey(key)

    override fun get(key: K): V? = map[key]

    fun put(key: K, value: V): PersistentHashMap<K, V> = wrap(map.put(key, value))

    fun remove(key: K): PersistentHashMap<K, V> = wrap(map.remove(key))

    fun builder(): PersistentHashMapBuilder<K, V> = PersistentHashMapBuilder(this)

    private fun wrap(newMap: PersistentMap<K, V>) = if (newMap === map) this else PersistentHashMap(newMap)

    companion object {
        private val EMPTY = PersistentHashMap<Nothing, Nothing>(persistentHashMapOf())

        @Suppress("UNCHECKED_CAST")
        fun <K, V> empty(): PersistentHashMap<K, V> = EMPTY as PersistentHashMap<K, V>
    }
}
