// Stand-in for Expo modules core's type helpers (expo.modules.kotlin.types): the argument type and
// the return type that the inline definition functions take from a reified type parameter.
package expo.modules.kotlin.types

import kotlin.reflect.KClass
import kotlin.reflect.typeOf
import ri0.b_2
import ri0.p0_2
import ri0.q0_2

inline fun <reified T> toAnyType(converters: TypeConverterProvider? = null): b_2 = b_2(typeOf<T>(), converters)

inline fun <reified T> toReturnType(): p0_2 {
    val clazz = typeOf<T>().classifier as? KClass<*> ?: Any::class
    return q0_2.a.a().getOrPut(clazz) { p0_2(clazz) }
}
