// Stand-in for Expo modules core's ReturnType (expo.modules.kotlin.types.ReturnType) under its
// minified name: the declared return class of a synchronous function.
package ri0

import kotlin.reflect.KClass

class p0_2(val clazz: KClass<*>)
