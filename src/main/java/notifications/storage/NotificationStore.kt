package notifications.storage

import android.content.SharedPreferences
import androidx.core.content.edit
import com.google.firebase.messaging.RemoteMessage
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * Stores [RemoteMessage] objects using the given [preferences].
 * Uses a single key for all messages, so this class shouldn't be used for anything else using the
 * same [SharedPreferences].
 */
internal class NotificationStore(
    private val preferences: SharedPreferences,
) : NotificationStorage {
    /**
     * Held only in memory, so every new instance starts unpaused.
     */
    private var paused: Boolean = false

    override fun setPaused(paused: Boolean) {
        this.paused = paused
    }

    override fun isPaused(): Boolean = paused

    override fun storeMessage(remoteMessage: RemoteMessage) {
        // Messages arriving while paused are dropped, not buffered.
        if (isPaused()) return // no-op
        appendMessage(remoteMessage)
    }

    override fun getStoredJson(): String {
        // A missing key yields an empty string.
        return preferences.getString(KEY_NOTIFICATIONS, null).orEmpty()
    }

    override fun clear() {
        preferences.edit {
            remove(KEY_NOTIFICATIONS)
        }
    }

    fun loadMessages(): List<RemoteMessage> {
        // Blank storage, or stored JSON that can't be decoded, gives an empty list.
        return getStoredJson()
            .ifBlank { null }
            ?.let {
                try {
                    Json.decodeFromString(ListSerializer(DataWrapper.serializer()), it)
                } catch (e: SerializationException) {
                    emptyList()
                }
                    .map { wrapper ->
                        val builder = RemoteMessage.Builder(wrapper.data["to"] ?: "ExampleShop")
                        wrapper.data.forEach { (key, value) -> builder.addData(key, value) }
                        builder.build()
                    }
            }
            .orEmpty()
    }

    fun encodeMessages(messages: List<RemoteMessage>): String {
        val wrappers = messages.map { DataWrapper(it.data) }
        return Json.encodeToString(ListSerializer(DataWrapper.serializer()), wrappers)
    }

    fun appendMessage(message: RemoteMessage) {
        // Decodes and rewrites the whole list on every append, so the cost grows with the number
        // of stored messages.
        val newMessages = (loadMessages() + message)
        // androidx edit {} applies asynchronously by default.
        preferences.edit {
            putString(KEY_NOTIFICATIONS, encodeMessages(newMessages))
        }
    }

    private companion object {
        // Don't change the key or it will invalidate all stored notifications.
        const val KEY_NOTIFICATIONS = "notifications"
    }
}
