// Stand-in for Expo modules core's ReturnTypeProvider (expo.modules.kotlin.types.ReturnTypeProvider)
// under its minified name: the shared ReturnType per class. `a` is the instance, `a()` the map.
package ri0

import kotlin.reflect.KClass

class q0_2 {
    private val types: MutableMap<KClass<*>, p0_2> = mutableMapOf()

    fun a(): MutableMap<KClass<*>, p0_2> = types

    companion object {
        val a: q0_2 = q0_2()
    }
}
