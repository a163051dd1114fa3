// Stands in for the app's JSON codec library (a Gson-style object mapper; `F` is its minified
// toJson), one codec for every name the code imports it under. It hands on to
// kotlinx-serialization-json: maps, lists, strings, numbers, booleans and @Serializable classes.
package json

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.serializer

class JsonCodec internal constructor(private val json: Json) {

    /** Decodes [raw] as a value of [type]; malformed JSON or a value of another shape throws. */
    @Suppress("UNCHECKED_CAST")
    fun <T> fromJson(raw: String, type: Class<T>): T =
        json.decodeFromString(serializer(type) as KSerializer<T>, raw)

    fun toJson(value: Any?): String = json.encodeToString(JsonElement.serializer(), toElement(value))

    fun F(value: Any?): String = toJson(value)

    private fun toElement(value: Any?): JsonElement =
        when (value) {
            null -> JsonNull
            is JsonElement -> value
            is String -> JsonPrimitive(value)
            is Number -> JsonPrimitive(value)
            is Boolean -> JsonPrimitive(value)
            is Char -> JsonPrimitive(value.toString())
            is Enum<*> -> JsonPrimitive(value.name)
            is Map<*, *> -> JsonObject(value.entries.associate { (k, v) -> k.toString() to toElement(v) })
            is Iterable<*> -> JsonArray(value.map(::toElement))
            is Array<*> -> JsonArray(value.map(::toElement))
            else -> json.encodeToJsonElement(serializer(value.javaClass), value)
        }
}
