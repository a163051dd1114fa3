// Part of the JavaScript-side stand-in (see ModuleHost): JSON text to the JavaScript values the
// host passes around (null, Boolean, Double, String, Map, List) and back. Numbers are doubles, as
// in JavaScript; whole ones are written without a fraction, as JSON.stringify does.
package reacthost

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull

object JsJson {
    fun parse(text: String): Any? = toValue(Json.parseToJsonElement(text))

    fun parseArguments(text: String): List<Any?> =
        parse(text.ifBlank { "[]" }) as? List<Any?> ?: throw IllegalArgumentException("The arguments must be a JSON array: $text")

    fun stringify(value: Any?): String = toElement(value).toString()

    private fun toValue(element: JsonElement): Any? = when (element) {
        is JsonNull -> null
        is JsonObject -> element.entries.associateTo(LinkedHashMap()) { (key, value) -> key to toValue(value) }
        is JsonArray -> element.map { toValue(it) }
        is JsonPrimitive -> when {
            element.isString -> element.content
            element.booleanOrNull != null -> element.booleanOrNull
            else -> element.content.toDouble()
        }
    }

    private fun toElement(value: Any?): JsonElement = when (value) {
        null, is Unit -> JsonNull
        is Boolean -> JsonPrimitive(value)
        is Double, is Float -> number((value as Number).toDouble())
        is Number -> JsonPrimitive(value)
        is String -> JsonPrimitive(value)
        is Map<*, *> -> JsonObject(value.entries.associateTo(LinkedHashMap()) { (key, item) -> key.toString() to toElement(item) })
        is Iterable<*> -> JsonArray(value.map { toElement(it) })
        is Array<*> -> JsonArray(value.map { toElement(it) })
        else -> JsonPrimitive(value.toString())
    }

    /**
     * JSON.stringify writes these differently. A fraction, or a whole number of at least 1e15,
     * goes out through Double.toString, so 12345678.5 is written 1.23456785E7 and 1e15 is written
     * 1.0E15, where JavaScript writes 12345678.5 and 1000000000000000.
     */
    private fun number(value: Double): JsonElement = when {
        value.isNaN() || value.isInfinite() -> JsonNull
        value == Math.rint(value) && Math.abs(value) < 1e15 -> JsonPrimitive(value.toLong())
        else -> JsonPrimitive(value)
    }
}
