// Stand-in for Expo modules core's AnyTypeProvider (expo.modules.kotlin.types.AnyTypeProvider)
// under its minified name: the shared argument types, keyed by (class, nullable), that built
// definitions reuse instead of making their own. `a` is the instance, `a()` the map.
package ri0

import kotlin.reflect.KClass
import kotlin.reflect.typeOf

object d_2 {
    val a: d_2
        get() = this

    private val typesMap: MutableMap<Pair<KClass<*>, Boolean>, b_2> = mutableMapOf(
        Pair(Int::class, false) to b_2(typeOf<Int>()),
        Pair(Int::class, true) to b_2(typeOf<Int?>()),
        Pair(Long::class, false) to b_2(typeOf<Long>()),
        Pair(Long::class, true) to b_2(typeOf<Long?>()),
        Pair(Double::class, false) to b_2(typeOf<Double>()),
        Pair(Double::class, true) to b_2(typeOf<Double?>()),
        Pair(Float::class, false) to b_2(typeOf<Float>()),
        Pair(Float::class, true) to b_2(typeOf<Float?>()),
        Pair(Boolean::class, false) to b_2(typeOf<Boolean>()),
        Pair(Boolean::class, true) to b_2(typeOf<Boolean?>()),
        Pair(String::class, false) to b_2(typeOf<String>()),
        Pair(String::class, true) to b_2(typeOf<String?>()),
    )

    fun a(): MutableMap<Pair<KClass<*>, Boolean>, b_2> = typesMap
}
