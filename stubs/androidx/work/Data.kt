// Stand-in for androidx.work.Data (work-runtime, an AAR): the key-value input of a work request,
// holding only the types WorkManager allows (booleans, numbers, strings and their arrays).
package androidx.work

/**
 * Compares by identity, unlike WorkManager's Data, which compares key-value maps; no 10 KB size
 * limit is checked either.
 */
class Data private constructor(private val values: Map<String, Any?>) {
    val keyValueMap: Map<String, Any?>
        get() = values

    fun getBoolean(key: String, defaultValue: Boolean): Boolean =
        values[key] as? Boolean ?: defaultValue

    override fun toString(): String = "Data $values"

    class Builder {
        private val values = LinkedHashMap<String, Any?>()

        fun putBoolean(key: String, value: Boolean): Builder {
            values[key] = value
            return this
        }

        internal fun put(key: String, value: Any?): Builder {
            require(
                value == null || value is Boolean || value is Byte || value is Int || value is Long ||
                    value is Float || value is Double || value is String || value is BooleanArray ||
                    value is ByteArray || value is IntArray || value is LongArray ||
                    value is FloatArray || value is DoubleArray || (value is Array<*> && value.isArrayOf<String>())
            ) { "Key $key has invalid type ${value!!::class.java}" }
            values[key] = value
            return this
        }

        fun build(): Data = Data(LinkedHashMap(values))
    }

    companion object {
        internal val EMPTY = Data(emptyMap())
    }
}

fun workDataOf(vararg pairs: Pair<String, Any?>): Data {
    val builder = Data.Builder()
    for ((key, value) in pairs) builder.put(key, value)
    return builder.build()
}
