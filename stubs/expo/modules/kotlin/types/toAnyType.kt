// Stand-in for Expo modules core's type helpers (expo.modules.kotlin.types): the argument type and
// the return type that the inline definition functions take from a reified type parameter.
package expo.modules.kotlin.types

import kotlin.reflect.KClass
import kotlin.reflect.typeOf

/**
 * Always builds a new AnyType, whereas Expo's version reuses the AnyTypeProvider.typesMap entries
 * for common types.
 */
inline fun <reified T> toAnyType(converters: TypeConverterProvider? = null): AnyType = AnyType(typeOf<T>(), converters)

inline fun <reified T> toReturnType(): ReturnType {
    val clazz = typeOf<T>().classifier as? KClass<*> ?: Any::class
    return ReturnTypeProvider.instance.types.getOrPut(clazz) { ReturnType(clazz) }
}
