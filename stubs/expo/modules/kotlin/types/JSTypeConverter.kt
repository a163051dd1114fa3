// Stand-in for Expo modules core's expo.modules.kotlin.types.JSTypeConverter: turns what a module
// returns or sends into a JavaScript value (null, Boolean, Number, String, Map, List): records into
// objects of their @Field keys, enums into their constructor property (or name), bundles and
// bridge maps into objects, collections and arrays into lists.
package expo.modules.kotlin.types

import android.net.Uri
import android.os.Bundle
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record
import java.io.File
import java.net.URI
import java.net.URL
import kotlin.reflect.KProperty1
import kotlin.reflect.full.declaredMemberProperties
import kotlin.reflect.full.findAnnotation
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible

object JSTypeConverter {

    /**
     * Gives plain Kotlin Map and List values, whereas Expo's converter builds React Native
     * WritableMap and WritableArray containers through a container provider argument, which this
     * one lacks.
     */
    fun convertToJSValue(value: Any?): Any? = when (value) {
        null, is Unit -> null
        is String, is Boolean, is Int, is Long, is Short, is Byte -> value
        is Double, is Float -> (value as Number).toDouble()
        is Enum<*> -> enumToJSValue(value)
        is Record -> recordToJSValue(value)
        is Bundle -> value.keySet().associateWith {
            @Suppress("DEPRECATION")
            convertToJSValue(value.get(it))
        }
        is ReadableMap -> convertToJSValue(value.toHashMap())
        is ReadableArray -> convertToJSValue(value.toArrayList())
        is Map<*, *> -> value.entries.associate { (key, element) -> key.toString() to convertToJSValue(element) }
        is Collection<*> -> value.map { convertToJSValue(it) }
        is Array<*> -> value.map { convertToJSValue(it) }
        is IntArray -> value.toList()
        is LongArray -> value.toList()
        is DoubleArray -> value.toList()
        is FloatArray -> value.map { it.toDouble() }
        is BooleanArray -> value.toList()
        is Pair<*, *> -> listOf(convertToJSValue(value.first), convertToJSValue(value.second))
        is URL, is URI, is Uri -> value.toString()
        is File -> value.absolutePath
        else -> throw IllegalArgumentException("Could not convert '${value.javaClass}' to a JavaScript value")
    }

    private fun recordToJSValue(record: Record): Map<String, Any?> {
        val kClass = record.javaClass.kotlin
        val order = kClass.primaryConstructor?.parameters.orEmpty().map { it.name }
        return kClass.memberProperties
            .sortedBy { property -> order.indexOf(property.name).let { if (it < 0) Int.MAX_VALUE else it } }
            .mapNotNull { property ->
                val field = property.findAnnotation<Field>() ?: return@mapNotNull null
                property.isAccessible = true
                field.key.ifEmpty { property.name } to convertToJSValue(property.get(record))
            }
            .toMap(LinkedHashMap())
    }

    private fun enumToJSValue(value: Enum<*>): Any? {
        val enumClass = value.declaringJavaClass.kotlin
        val parameters = requireNotNull(enumClass.primaryConstructor) {
            "Cannot convert enum without the primary constructor to js value"
        }.parameters
        if (parameters.isEmpty()) return value.name
        check(parameters.size == 1) { "Enum '${value.javaClass}' cannot be used as return type (incompatible with JS)" }
        @Suppress("UNCHECKED_CAST")
        val property = enumClass.declaredMemberProperties.first { it.name == parameters.first().name } as KProperty1<Enum<*>, *>
        property.isAccessible = true
        return convertToJSValue(property.get(value))
    }
}
