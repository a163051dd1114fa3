/*
 * Declares a create hook and a suspending sync that takes a React config map.
 */
package app.config

import com.facebook.react.bridge.ReadableMap

/** What NativeAppConfigModule's definition calls. */
interface NativeAppConfigSpec {
    fun onModuleCreate()

    suspend fun syncConfig(config: ReadableMap): Any?
}
