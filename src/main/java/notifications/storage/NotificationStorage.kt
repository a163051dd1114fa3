package notifications.storage

import com.google.firebase.messaging.RemoteMessage

/** Stores information for [RemoteMessage] objects received from Firebase. */
interface NotificationStorage {
    /**
     * (Attempts to) store [remoteMessage] in a backing store.
     */
    fun storeMessage(remoteMessage: RemoteMessage)

    /**
     * Sets whether new messages received via [storeMessage] should be persisted.
     * When unpaused, only new messages received will be stored, not any that were received while
     * the storage was paused.
     */
    fun setPaused(paused: Boolean)

    /**
     * Returns the encoded JSON representation of all stored messages, or an empty string if there
     * are none.
     */
    fun getStoredJson(): String

    /**
     * Clears any stored messages from the backing storage.
     */
    fun clear()

    /** Returns `true` if this storage is no-op'ing all incoming messages. */
    fun isPaused(): Boolean
}
