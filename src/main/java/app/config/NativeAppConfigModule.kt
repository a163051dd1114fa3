/*
 * Implements syncConfig by copying the string-typed entries of a JavaScript map into a Kotlin map
 * and handing that map to the injected AppConfigRepository; every exception maps to a single
 * E_UNKNOWN module error.
 */
package app.config

import appconfig.AppConfigRepository
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.ReadableType
import com.mirobex.reactnative.shared.IModuleError
import com.mirobex.reactnative.shared.ModuleError
import javax.inject.Inject

class NativeAppConfigModule : AppConfigModuleBase() {
    
    /**
     * Must be assigned before syncConfig runs; otherwise accessing it throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var appConfig: AppConfigRepository
    
    override fun onModuleCreate() {
        registry.bind(this)
    }
    
    override fun toModuleError(exception: Exception): IModuleError {
        // Falls back to a fixed message when the exception has none, so the error text is never
        // null.
        return ModuleError("E_UNKNOWN", exception.message ?: "Unknown error occurred")
    }
    
    override suspend fun syncConfig(config: ReadableMap) {
        val configMap = mutableMapOf<String, String>()
        val iterator = config.keySetIterator()
        
        // Only string values are forwarded to the app config
        while (iterator.hasNextKey()) {
            val key = iterator.nextKey()
            // Keys whose value is not a string (null, number, ...) are dropped, not forwarded.
            val value = if (config.getType(key) == ReadableType.String) config.getString(key) else null
            if (value != null) {
                configMap[key] = value
            }
        }

        // Example: {a: "x", b: 1, c: null} becomes {a=x}; toMap passes a read-only copy rather
        // than the mutable builder.
        appConfig.update(configMap.toMap())
    }
}
