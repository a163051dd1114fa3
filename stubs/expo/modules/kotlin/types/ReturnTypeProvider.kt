// Stand-in for Expo modules core's expo.modules.kotlin.types.ReturnTypeProvider: the shared
// ReturnType per class (types), in one instance.
package expo.modules.kotlin.types

import kotlin.reflect.KClass

class ReturnTypeProvider {
    val types: MutableMap<KClass<*>, ReturnType> = mutableMapOf()

    companion object {
        val instance: ReturnTypeProvider = ReturnTypeProvider()
    }
}
