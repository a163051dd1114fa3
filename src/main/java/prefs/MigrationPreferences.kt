/*
 * Wraps SharedPreferences so that reads are limited to a set of migration keys, and a null set
 * allows every key. Each getter passes its key through requireMigrationKey first.
 */
package prefs

import android.content.SharedPreferences

class MigrationPreferences(private val prefs: SharedPreferences, private val migrationKeys: Set<String>?) {
    fun requireMigrationKey(key: String): String {
        // With migrationKeys {"a"}, key "b" gives contains false and the check throws
        // IllegalStateException; a null set yields null, which passes.
        check(migrationKeys?.contains(key) != false) { "Can't access key outside migration: $key" }
        return key
    }

    fun getAll(): Map<String, Any?> {
        val result = mutableMapOf<String, Any?>()
        for ((key, value) in prefs.all) {
            if (migrationKeys?.contains(key) != false) {
                result[key] = value
            }
        }
        // Set values are returned as copies in this snapshot.
        return result.mapValues { (_, value) ->
            if (value is Set<*>) value.toSet() else value
        }
    }

    fun getLong(key: String, defValue: Long): Long = prefs.getLong(requireMigrationKey(key), defValue)

    fun getString(key: String, defValue: String?): String? = prefs.getString(requireMigrationKey(key), defValue)

    fun getStringSet(key: String, defValue: Set<String>?): Set<String>? {
        return prefs.getStringSet(requireMigrationKey(key), defValue)?.toSet()
    }
}
