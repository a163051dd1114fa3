// Stand-in for Expo modules core's expo.modules.kotlin.types.AnyType: the type of one function
// argument or prop, which converts the JavaScript value given for it.
package expo.modules.kotlin.types

import expo.modules.kotlin.AppContext
import kotlin.reflect.KType

class AnyType(
    val kType: KType,
    private val converterProvider: TypeConverterProvider? = null,
) {
    /**
     * Ignores converterProvider and always uses the built-in conversion, whereas Expo's AnyType
     * asks the given provider first.
     */
    fun convert(value: Any?, appContext: AppContext?): Any? =
        TypeConverterProviderImpl.convert(value, kType, appContext)

    override fun toString(): String = kType.toString()
}
