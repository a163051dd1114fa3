// Stand-in for Expo modules core's expo.modules.kotlin.types.TypeConverterProviderImpl: turns a
// JavaScript value (null, Boolean, Number, String, Map, List, as the host holds them) into the
// Kotlin type a function or record asks for, the way Expo does: records by their @Field keys
// (created without running a constructor, absent keys left alone), enums by their constructor
// property (or name), views by their tag, collections element by element.
package expo.modules.kotlin.types

import android.view.View
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.exception.CodedException
import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlin.reflect.full.createType
import kotlin.reflect.full.findAnnotation
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.javaField

/**
 * Converts each value directly in convert, whereas Expo's implementation hands out cached
 * TypeConverter objects through obtainTypeConverter.
 */
object TypeConverterProviderImpl : TypeConverterProvider {

    fun convert(value: Any?, type: KType, appContext: AppContext?): Any? {
        if (value == null) {
            if (type.isMarkedNullable) return null
            throw CodedException("ERR_NULL_ARGUMENT", "Cannot assigned null to not nullable type.", null)
        }
        val classifier = type.classifier as? KClass<*> ?: return value
        return when {
            classifier == Any::class -> value
            classifier == String::class -> value as? String ?: incompatible(value, classifier)
            classifier == Int::class -> number(value, classifier).toInt()
            classifier == Long::class -> number(value, classifier).toLong()
            classifier == Double::class -> number(value, classifier).toDouble()
            classifier == Float::class -> number(value, classifier).toFloat()
            classifier == Short::class -> number(value, classifier).toShort()
            classifier == Byte::class -> number(value, classifier).toByte()
            classifier == Boolean::class -> value as? Boolean ?: incompatible(value, classifier)
            classifier.java.isEnum -> convertEnum(value, classifier)
            Record::class.java.isAssignableFrom(classifier.java) -> convertRecord(value, classifier, appContext)
            ReadableMap::class.java.isAssignableFrom(classifier.java) -> Arguments.makeNativeMap(plainMap(value, classifier))
            ReadableArray::class.java.isAssignableFrom(classifier.java) -> Arguments.makeNativeArray(plainList(value, classifier))
            View::class.java.isAssignableFrom(classifier.java) -> convertView(value, classifier, appContext)
            classifier == Set::class || classifier == MutableSet::class ->
                plainList(value, classifier).map { convert(it, elementType(type, 0), appContext) }.toMutableSet()
            classifier == List::class || classifier == MutableList::class || classifier == Collection::class ||
                classifier == Iterable::class || classifier == ArrayList::class ->
                plainList(value, classifier).mapTo(ArrayList()) { convert(it, elementType(type, 0), appContext) }
            classifier.java.isArray -> convertArray(value, classifier, type, appContext)
            classifier == Map::class || classifier == MutableMap::class || classifier == HashMap::class ->
                plainMap(value, classifier).entries.associateTo(LinkedHashMap()) { (key, element) ->
                    key to convert(element, elementType(type, 1), appContext)
                }
            classifier.isInstance(value) -> value
            else -> incompatible(value, classifier)
        }
    }

    private fun elementType(type: KType, index: Int): KType =
        type.arguments.getOrNull(index)?.type ?: kotlin.reflect.typeOf<Any?>()

    private fun number(value: Any, classifier: KClass<*>): Number = value as? Number ?: incompatible(value, classifier)

    private fun plainMap(value: Any, classifier: KClass<*>): Map<String, Any?> = when (value) {
        is ReadableMap -> value.toHashMap()
        is Map<*, *> -> value.entries.associate { (key, element) -> key.toString() to element }
        else -> incompatible(value, classifier)
    }

    private fun plainList(value: Any, classifier: KClass<*>): List<Any?> = when (value) {
        is ReadableArray -> value.toArrayList()
        is List<*> -> value
        else -> incompatible(value, classifier)
    }

    private fun convertArray(value: Any, classifier: KClass<*>, type: KType, appContext: AppContext?): Any {
        val items = plainList(value, classifier)
        val componentType = classifier.java.componentType
        val array = java.lang.reflect.Array.newInstance(componentType, items.size)
        val elementType = if (componentType.isPrimitive) {
            componentType.kotlin.createType()
        } else {
            elementType(type, 0)
        }
        items.forEachIndexed { index, item ->
            java.lang.reflect.Array.set(array, index, convert(item, elementType, appContext))
        }
        return array
    }

    private fun convertView(value: Any, classifier: KClass<*>, appContext: AppContext?): View {
        val tag = number(value, classifier).toInt()
        val view = appContext?.host?.findView(tag)
            ?: throw CodedException("ERR_VIEW_NOT_FOUND", "Unable to find the '${classifier.simpleName}' view with tag '$tag'.", null)
        return if (classifier.isInstance(view)) view else incompatible(view, classifier)
    }

    private fun convertEnum(value: Any, enumClass: KClass<*>): Any {
        @Suppress("UNCHECKED_CAST")
        val constants = enumClass.java.enumConstants as Array<out Enum<*>>
        val parameters = enumClass.primaryConstructor?.parameters.orEmpty()
        val found = if (parameters.isEmpty()) {
            constants.find { it.name == value }
        } else {
            val field = enumClass.java.getDeclaredField(requireNotNull(parameters.first().name))
            field.isAccessible = true
            val wanted: Any = if (field.type == String::class.java) {
                value as? String ?: incompatible(value, enumClass)
            } else {
                number(value, enumClass).toInt()
            }
            constants.find { field.get(it) == wanted }
        }
        return found ?: throw CodedException(
            "ERR_ENUM_NO_SUCH_VALUE",
            "'$value' is not present in ${enumClass.simpleName} enum, it must be one of: " +
                constants.joinToString(", ") { "'${JSTypeConverter.convertToJSValue(it)}'" },
            null,
        )
    }

    private fun convertRecord(value: Any, recordClass: KClass<*>, appContext: AppContext?): Any {
        recordClass.objectInstance?.let { return it }
        val jsObject = plainMap(value, recordClass)
        val record = newInstance(recordClass.java)
        for (property in recordClass.memberProperties) {
            val field = property.findAnnotation<Field>() ?: continue
            val key = field.key.ifEmpty { property.name }
            if (!jsObject.containsKey(key)) continue
            val javaField = property.javaField ?: continue
            val converted = try {
                convert(jsObject[key], property.returnType, appContext)
            } catch (e: CodedException) {
                throw CodedException(
                    e.code,
                    "Cannot cast value for field '$key' ('${property.returnType}') in record " +
                        "'${recordClass.simpleName}'.\n→ Caused by: ${e.message}",
                    e,
                )
            }
            javaField.isAccessible = true
            javaField.set(record, converted)
        }
        return record
    }

    /** A no-argument constructor when there is one, else an instance no constructor has run on. */
    private fun newInstance(clazz: Class<*>): Any {
        clazz.declaredConstructors.firstOrNull { it.parameterCount == 0 }?.let {
            it.isAccessible = true
            return it.newInstance()
        }
        val unsafeClass = Class.forName("sun.misc.Unsafe")
        val unsafe = unsafeClass.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
        return unsafeClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, clazz)
    }

    private fun incompatible(value: Any, classifier: KClass<*>): Nothing =
        throw CodedException(
            "ERR_INCOMPATIBLE_ARG_TYPE",
            "Argument type '${value::class}' is not compatible with expected type '$classifier'.",
            null,
        )
}
