// Stand-in for Expo modules core's expo.modules.kotlin.types.ReturnType: the declared return class
// of a synchronous function.
package expo.modules.kotlin.types

import kotlin.reflect.KClass

class ReturnType(val clazz: KClass<*>)
