/*
 * Two steps for the module: register, and a suspending call that maps params to a response.
 */
package app.inputtext

import com.mirobex.reactnative.properties.ExtraPropertiesParams
import com.mirobex.reactnative.properties.ExtraPropertiesResponse

/** What the InputTextExtraPropertiesModule definition calls. */
interface PropertiesUpdater {
  fun register()

  suspend fun applyExtraProperties(params: ExtraPropertiesParams): ExtraPropertiesResponse
}
