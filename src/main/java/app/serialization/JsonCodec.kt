package app.serialization

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * Encodes plain values as JSON text: maps (keys as strings), lists and arrays, strings, numbers,
 * booleans and null. Any other value throws IllegalArgumentException.
 */
class JsonCodec {
    fun toJson(value: Any?): String? = toElement(value).toString()

    private fun toElement(value: Any?): JsonElement = when (value) {
        null -> JsonNull
        is JsonElement -> value
        is String -> JsonPrimitive(value)
        is Number -> JsonPrimitive(value)
        is Boolean -> JsonPrimitive(value)
        is Map<*, *> -> JsonObject(value.entries.associate { (key, item) -> key.toString() to toElement(item) })
        is Iterable<*> -> JsonArray(value.map(::toElement))
        is Array<*> -> JsonArray(value.map(::toElement))
        else -> throw IllegalArgumentException("Cannot encode ${value::class.java.name} as JSON")
    }
}
