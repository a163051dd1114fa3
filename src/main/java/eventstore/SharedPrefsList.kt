/*
 * Keeps a list in SharedPreferences as one string per index under the prefix, plus a count entry.
 * Saving appends past the count, clearing removes indices below it, and loading reads them in
 * index order.
 */
package eventstore

import android.content.SharedPreferences

class SharedPrefsList<T>(
    prefix: String,
    private val sharedPreferences: SharedPreferences,
    private val serialize: (T) -> String,
    private val deserialize: (String) -> T,
) {
    private val countKey = prefix + "-items-count"

    private val itemKeyPrefix = prefix + "-item-"

    private fun getItem(i: Int): String? {
        return sharedPreferences.getString(itemKeyPrefix + i, null)
    }

    private fun SharedPreferences.Editor.putItem(i: Int, item: T): SharedPreferences.Editor {
        return putString(itemKeyPrefix + i, serialize(item))
    }

    fun saveItems(items: List<T>) {
        val count = getCount()
        val editor = sharedPreferences.edit()

        items.forEachIndexed { i, value ->
            editor.putItem(count + i, value)
        }

        // The count grows by the batch size; for example, 3 stored plus 2 saved writes indices 3
        // and 4 and sets the count to 5.
        editor.putInt(countKey, items.size + count)
        editor.apply()
    }

    fun clearItems() {
        val editor = sharedPreferences.edit()

        for (i in 0..< getCount()) {
            editor.remove(itemKeyPrefix + i)
        }

        editor.putInt(countKey, 0)
        editor.apply()
    }

    //  Items are read and deserialized lazily as the iterator advances.
    fun loadItems(): Iterator<T> {
        // Indices with no stored string are skipped, so a missing entry shortens the result
        // instead of failing.
        return (0..< getCount())
            .asSequence()
            .map { i -> getItem(i) }
            .filterNotNull()
            .map(deserialize)
            .iterator()
    }

    fun getCount(): Int {
        return sharedPreferences.getInt(countKey, 0)
    }

}
