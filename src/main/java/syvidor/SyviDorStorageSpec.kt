/*
 * Contract with one lifecycle hook and three suspending calls. initialize and uninitialize take
 * their parameter objects, popNotifications takes none, and all three return Any.
 */
package syvidor

import com.mirobex.reactnative.backgroundnotificationsstorage.InitializationParams
import com.mirobex.reactnative.backgroundnotificationsstorage.UninitializationParams

/** What SyviDorStorageModule's definition calls. */
interface SyviDorStorageSpec {
    fun onCreate()

    suspend fun initialize(params: InitializationParams): Any

    suspend fun uninitialize(params: UninitializationParams): Any

    suspend fun popNotifications(): Any
}
