// Stand-in for Expo modules core's AnyType (expo.modules.kotlin.types.AnyType) under its minified
// name: the type of one function argument or prop, which converts the JavaScript value given for it.
package ri0

import expo.modules.kotlin.AppContext
import expo.modules.kotlin.types.TypeConverterProvider
import expo.modules.kotlin.types.TypeConverterProviderImpl
import kotlin.reflect.KType

class b_2(
    val kType: KType,
    private val converterProvider: TypeConverterProvider? = null,
) {
    fun convert(value: Any?, appContext: AppContext?): Any? =
        TypeConverterProviderImpl.convert(value, kType, appContext)

    override fun toString(): String = kType.toString()
}
