// Stand-in for the minified helpers that collect a message's fields as
// (key, text) pairs: a null value adds nothing; numbers and flags are written as text, arrays as
// JSON arrays with the given Json.
package fieldset

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive

fun MutableSet<Pair<String, String?>>.putString(key: String, value: String?) {
    if (value != null) add(key to value)
}

fun MutableSet<Pair<String, String?>>.putLong(key: String, value: Long?) = putString(key, value?.toString())

fun MutableSet<Pair<String, String?>>.putInt(key: String, value: Int?) = putString(key, value?.toString())

fun MutableSet<Pair<String, String?>>.putBoolean(key: String, value: Boolean?) = putString(key, value?.toString())

fun MutableSet<Pair<String, String?>>.putJsonStrings(key: String, value: Array<String>?, json: Json) =
    putString(key, value?.let { json.encodeToString(JsonArray.serializer(), JsonArray(it.map(::JsonPrimitive))) })

fun MutableSet<Pair<String, String?>>.putJsonNumbers(key: String, value: LongArray?, json: Json) =
    putString(key, value?.let { json.encodeToString(JsonArray.serializer(), JsonArray(it.map(::JsonPrimitive))) })

fun MutableSet<Pair<String, String?>>.putJsonObject(key: String, value: IntArray?, json: Json) =
    putString(key, value?.let { json.encodeToString(JsonArray.serializer(), JsonArray(it.map(::JsonPrimitive))) })
