// Stand-in for Expo modules core's expo.modules.kotlin.types.AnyTypeProvider: the shared argument
// types (typesMap), keyed by (class, nullable), that built definitions reuse instead of making
// their own.
package expo.modules.kotlin.types

import kotlin.reflect.KClass
import kotlin.reflect.typeOf

object AnyTypeProvider {
    val typesMap: MutableMap<Pair<KClass<*>, Boolean>, AnyType> = mutableMapOf(
        Pair(Int::class, false) to AnyType(typeOf<Int>()),
        Pair(Int::class, true) to AnyType(typeOf<Int?>()),
        Pair(Long::class, false) to AnyType(typeOf<Long>()),
        Pair(Long::class, true) to AnyType(typeOf<Long?>()),
        Pair(Double::class, false) to AnyType(typeOf<Double>()),
        Pair(Double::class, true) to AnyType(typeOf<Double?>()),
        Pair(Float::class, false) to AnyType(typeOf<Float>()),
        Pair(Float::class, true) to AnyType(typeOf<Float?>()),
        Pair(Boolean::class, false) to AnyType(typeOf<Boolean>()),
        Pair(Boolean::class, true) to AnyType(typeOf<Boolean?>()),
        Pair(String::class, false) to AnyType(typeOf<String>()),
        Pair(String::class, true) to AnyType(typeOf<String?>()),
    )
}
