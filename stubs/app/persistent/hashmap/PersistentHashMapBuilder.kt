// Stand-in for kotlinx-collections-immutable's PersistentHashMapBuilder, under the package name the
// app's ordered set uses; the work is done by the real library's map builder.
package app.persistent.hashmap

/**
 * A mutable map started from [built]. [modCount] grows with every change of size, and [build]
 * returns the last built map itself while nothing has changed.
 */
class PersistentHashMapBuilder<K, V> internal constructor(private var built: PersistentHashMap<K, V>) :
    AbstractMutableMap<K, V>() {
    private val builder = built.map.builder()

    var modCount = 0
        private set

    override val size: Int get() = builder.size

    /**
     * Removing through this set or its iterator leaves modCount unchanged, while the library's
     * builder counts every change of size.
     */
    override val entries: MutableSet<MutableMap.MutableEntry<K, V>> get() = builder.entries

    override fun containsKey(key: K): Boolean = builder.containsKey(key)

    override fun get(key: K): V? = builder[key]

    override fun put(key: K, value: V): V? = counted { builder.put(key, value) }

    override fun remove(key: K): V? = counted { builder.remove(key) }

    override fun clear() {
        counted { builder.clear() }
    }

    fun build(): PersistentHashMap<K, V> {
        val map = builder.build()
        if (map !== built.map) built = PersistentHashMap(map)
        return built
    }

    private inline fun <R> counted(change: () -> R): R {
        val sizeBefore = builder.size
        return change().also { if (builder.size != sizeBefore) modCount++ }
    }
}
