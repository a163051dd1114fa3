/*
 * Handles a call to set extra properties: it finds the text input view for a handle and installs a
 * length filter built from the optional maxLength and maxLengthDuringBulkInsert values. The view
 * lookup and the filter change both run on the main thread. If the lookup fails, or the view is
 * not a ReactEditText, nothing is changed and the response is still returned.
 */
package app.inputtext

import android.text.InputFilter
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.UIManagerHelper
import com.facebook.react.uimanager.common.UIManagerType
import com.facebook.react.views.textinput.ReactEditText
import com.mirobex.reactnative.properties.ExtraPropertiesParams
import com.mirobex.reactnative.properties.ExtraPropertiesResponse
import com.mirobex.reactnative.shared.ModuleError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ExtraPropertiesModule : ExtraPropertiesModuleBase() {

  private val reactContext: ReactApplicationContext
    get() = ((appContext.y())) as ReactApplicationContext

  override fun register() = registry.register(this)

  override suspend fun applyExtraProperties(params: ExtraPropertiesParams): ExtraPropertiesResponse {
    val inputTextHandle = params.inputTextHandle.toInt()
    val context = reactContext
    // The view is looked up, and its filters replaced below, on the main thread.
    val reactEditText = withContext(Dispatchers.Main) {
      try {
        // The Fabric UI manager is tried first, then the default one. An exception from either
        // makes the view null.
        val uiManager = UIManagerHelper.getUIManager(context, UIManagerType.FABRIC) ?: UIManagerHelper.getUIManager(context, UIManagerType.DEFAULT)
        uiManager?.resolveView(inputTextHandle) as? ReactEditText
      } catch (e: Exception) {
        null
      }
    }

    reactEditText?.apply {
      val maxLength = params.maxLength?.toInt()
      val maxLengthDuringBulkInsert = params.maxLengthDuringBulkInsert?.toInt()

      // When both limits are set, an InsertLengthFilter is used. One limit alone gives a plain
      // LengthFilter, so only maxLengthDuringBulkInsert = 10 yields LengthFilter(10). With
      // neither, the length limits are removed.
      val filter = if (maxLength != null && maxLengthDuringBulkInsert != null) InsertLengthFilter(
        maxLength = maxLength,
        maxLengthDuringBulkInsert = maxLengthDuringBulkInsert
      ) else if (maxLength != null) {
        InputFilter.LengthFilter(maxLength)
      } else if (maxLengthDuringBulkInsert != null) {
        InputFilter.LengthFilter(maxLengthDuringBulkInsert)
      } else {
        null
      }

      withContext(Dispatchers.Main) { applyFilter(filter) }
    }

    return ExtraPropertiesResponse
  }

  override fun toModuleError(exception: Exception): ModuleError = ModuleError("E_PROPERTIES_UNKNOWN_ERROR", exception.message)

  companion object
}
