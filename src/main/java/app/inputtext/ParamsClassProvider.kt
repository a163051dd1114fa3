/*
 * Supplies the Kotlin type of ExtraPropertiesParams so the parameter type can be resolved lazily.
 */
package app.inputtext

import com.mirobex.reactnative.properties.ExtraPropertiesParams
import kotlin.reflect.KType
import kotlin.reflect.typeOf

object ParamsClassProvider : () -> KType {
  override fun invoke(): KType = typeOf<ExtraPropertiesParams>()
}
