/*
 * Implements the storage module on top of an injected NotificationStorage. initialize clears the
 * storage's paused flag, uninitialize sets it, and popNotifications returns the stored JSON and
 * then clears the storage. Injection happens in onCreate, so the functions rely on it having run
 * first.
 */
package syvidor

import com.mirobex.reactnative.backgroundnotificationsstorage.InitializationParams
import com.mirobex.reactnative.backgroundnotificationsstorage.InitializationResponse
import com.mirobex.reactnative.backgroundnotificationsstorage.NotificationsResponse
import com.mirobex.reactnative.backgroundnotificationsstorage.UninitializationParams
import com.mirobex.reactnative.backgroundnotificationsstorage.UninitializationResponse
import com.mirobex.reactnative.shared.ModuleError
import javax.inject.Inject
import notifications.storage.NotificationStorage

class SyviDorStorageModule : BaseStorageModule() {

    /**
     * Set by moduleRegistry.inject in onCreate; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var notificationsStorage: NotificationStorage

    /**
     * Every exception maps to the same error code, and only its message, which may be null, tells
     * failures apart.
     */
    override fun toModuleError(exception: Exception): ModuleError =
        ModuleError(
            "E_BACKGROUNDNOTIFICATIONSSTORAGEMODULE_UNKNOWN_ERROR",
            exception.message,
        )

    override suspend fun initialize(params: InitializationParams): InitializationResponse {
        notificationsStorage.setPaused(false)
        return InitializationResponse
    }

    override suspend fun uninitialize(params: UninitializationParams): UninitializationResponse {
        // Reverses initialize by setting the paused flag back to true.
        notificationsStorage.setPaused(true)
        return UninitializationResponse
    }

    override suspend fun popNotifications(): NotificationsResponse {
        // Reads, then clears, so each stored notification is returned once; if getStoredJson
        // throws, clear never runs and storage is left as it was.
        return notificationsStorage.getStoredJson().also {
            notificationsStorage.clear()
        }.let {
            NotificationsResponse(it)
        }
    }

    override fun onCreate() {
        // requireNotNull throws here if SyviDorStorageComponentHolder.component has not been set
        // yet.
        moduleRegistry.inject(this)
    }

    companion object
}
