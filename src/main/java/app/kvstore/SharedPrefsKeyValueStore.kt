/*
 * Stores string values in a private SharedPreferences file and groups multi-key edits into a
 * single editor. The migration flag key is hidden from getAllKeys and survives clear, though
 * remove and removeKeys can still delete it.
 */
package app.kvstore

import android.content.Context
import android.content.SharedPreferences

/**
 * SharedPreferences-backed KeyValueStore.
 *
 * The `__kvstore_migrated__` flag is left out of the key listing and preserved across clears.
 */
class SharedPrefsKeyValueStore(context: Context) : KeyValueStore {

  private val prefs: SharedPreferences =
      context.getSharedPreferences("mirobex_rn_kv", Context.MODE_PRIVATE)

  override fun getString(key: String, default: String?): String? =
      prefs.getString(key, default)

  fun getAllKeys(): Set<String> =
      prefs.all.keys.filter { it != "__kvstore_migrated__" }.toSet()

  fun removeKeys(keys: List<String>) {
    val editor = prefs.edit()
    keys.forEach { editor.remove(it) }
    editor.apply()
  }

  fun putPairs(pairs: List<List<String>>) {
    val editor = prefs.edit()
    pairs.forEach { pair ->
      if (pair.size >= 2) editor.putString(pair[0], pair[1])
    }
    editor.apply()
  }

  fun remove(key: String) {
    prefs.edit().remove(key).apply()
  }

  fun putString(key: String, value: String): Boolean {
    prefs.edit().putString(key, value).apply()
    // Always true, since apply() reports no outcome.
    return true
  }

  fun clear() {
    // Preserve migration flag across clear
    val migrationFlag = prefs.getString("__kvstore_migrated__", null)
    // The Editor applies clear() before the other edits in the same commit, so putting the saved
    // flag back afterwards survives the clear.
    val editor = prefs.edit().clear()
    migrationFlag?.let { editor.putString("__kvstore_migrated__", it) }
    editor.apply()
  }
}
