package notifications.storage

import android.content.Context

/** Creates and caches a [NotificationStore]. */
internal class NotificationStoreFactory(context: Context) {
    /**
     * The preferences and store are created once, so every getStore call returns the same instance
     * and its paused state.
     */
    private val store: NotificationStore =
        context
            .getSharedPreferences("background-notifications-storage", Context.MODE_PRIVATE)
            .let(::NotificationStore)

    /** Returns the (cached) storage for this factory. */
    fun getStore(): NotificationStorage = store
}
