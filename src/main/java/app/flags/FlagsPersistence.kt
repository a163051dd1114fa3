/*
 * Serializes a FlagsData as one JSON object with context, flags and timestamp fields, and reads it
 * back. The constructor starts the only read, while save encodes, writes and reports to a
 * SaveCallback. encode with toJson and decode with fromJson are mirror pairs, so a field changed
 * in one must change in the other.
 */
package app.flags

import internallog.InternalLogger
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull

/**
 * Keeps the flags state of one client instance in a [DataStore], as JSON under a key made from
 * the instance name. The stored state is read once, at construction, and handed to
 * [onFlagsLoaded] (null when nothing is stored or the stored text cannot be read).
 */
internal class FlagsPersistence(
    private val dataStore: DataStore,
    instanceName: String,
    private val internalLogger: InternalLogger,
    onFlagsLoaded: (FlagsData?) -> Unit
) {
    /**
     * Must stay above init, because Kotlin runs property initializers and init blocks in order and
     * the read would otherwise use a null key. Instance "main" gives "flags-state-main".
     */
    private val key = "$KEY_PREFIX$instanceName"

    init {
        // The callback may fire after the constructor returns, on another thread. When nothing is
        // stored, null is passed without calling decode.
        dataStore.read(key) { text ->
            onFlagsLoaded(text?.let { decode(it) })
        }
    }

    fun save(
        context: EvaluationContext,
        flags: Map<String, Any?>,
        timestamp: Long,
        saveCallback: SaveCallback
    ) {
        val text = encode(FlagsData(context, flags, timestamp))
        dataStore.write(key, text) { written ->
            if (written) saveCallback.onSuccess() else saveCallback.onFailure()
        }
    }

    private fun encode(data: FlagsData): String {
        val context = JsonObject(
            mapOf(
                TARGETING_KEY to JsonPrimitive(data.evaluationContext.targetingKey),
                ATTRIBUTES to JsonObject(data.evaluationContext.attributes.mapValues { JsonPrimitive(it.value) })
            )
        )
        return JsonObject(
            mapOf(
                CONTEXT to context,
                FLAGS to toJson(data.flags),
                TIMESTAMP to JsonPrimitive(data.timestamp)
            )
        ).toString()
    }

    /**
     * A missing required field (getValue throws), a wrong JSON shape or unparsable text all end in
     * the catch and yield null. An absent attributes object gives an empty map, and a non-integer
     * timestamp gives 0.
     */
    private fun decode(text: String): FlagsData? = try {
        val root = Json.parseToJsonElement(text).jsonObject
        val context = root.getValue(CONTEXT).jsonObject
        FlagsData(
            evaluationContext = EvaluationContext(
                targetingKey = context.getValue(TARGETING_KEY).jsonPrimitive.content,
                attributes = context[ATTRIBUTES]?.jsonObject?.mapValues { it.value.jsonPrimitive.content }
                    ?: emptyMap()
            ),
            flags = root.getValue(FLAGS).jsonObject.mapValues { fromJson(it.value) },
            timestamp = root.getValue(TIMESTAMP).jsonPrimitive.longOrNull ?: 0L
        )
    } catch (e: Exception) {
        internalLogger.log(
            InternalLogger.Level.WARN,
            InternalLogger.Target.MAINTAINER,
            { "Failed to read the persisted flags state" },
            e
        )
        null
    }

    /**
     * Numbers lose their Kotlin type on the round trip: Int 5 is read back as Long 5, and 1.5 as
     * Double. Map keys become their toString text, and any other type is saved and read back as a
     * String.
     */
    private fun toJson(value: Any?): JsonElement = when (value) {
        null -> JsonNull
        is Boolean -> JsonPrimitive(value)
        is Number -> JsonPrimitive(value)
        is String -> JsonPrimitive(value)
        is Map<*, *> -> JsonObject(value.entries.associate { it.key.toString() to toJson(it.value) })
        is Iterable<*> -> JsonArray(value.map { toJson(it) })
        else -> JsonPrimitive(value.toString())
    }

    private fun fromJson(element: JsonElement): Any? = when (element) {
        is JsonNull -> null
        is JsonObject -> element.mapValues { fromJson(it.value) }
        is JsonArray -> element.map { fromJson(it) }
        is JsonPrimitive -> when {
            // Checked first, so a quoted "true" or "42" stays a String instead of becoming a
            // Boolean or a Long.
            element.isString -> element.content
            element.booleanOrNull != null -> element.booleanOrNull
            element.longOrNull != null -> element.longOrNull
            else -> element.doubleOrNull
        }
    }

    private companion object {
        /**
         * Changing the prefix or any field name makes earlier saved states unfound or unreadable,
         * and both cases load as null.
         */
        const val KEY_PREFIX = "flags-state-"
        const val CONTEXT = "context"
        const val TARGETING_KEY = "targetingKey"
        const val ATTRIBUTES = "attributes"
        const val FLAGS = "flags"
        const val TIMESTAMP = "timestamp"
    }
}
