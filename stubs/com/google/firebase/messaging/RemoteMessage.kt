// Stands in for Firebase Cloud Messaging's RemoteMessage (firebase-messaging, an AAR): a message
// held in a Bundle as Firebase keeps it. data is the message's own key/value pairs, without the
// "google."/"gcm." and routing keys; Builder(to) builds one from a data map.
package com.google.firebase.messaging

import android.os.Bundle

class RemoteMessage(val bundle: Bundle) {

    val data: Map<String, String>
        get() {
            val result = LinkedHashMap<String, String>()
            for (key in bundle.keySet()) {
                if (key.startsWith("google.") || key.startsWith("gcm.") || key in RESERVED) continue
                val value = bundle.get(key)
                if (value is String) result[key] = value
            }
            return result
        }

    class Builder(to: String) {
        private val bundle = Bundle().apply { putString("google.to", to) }

        fun addData(key: String, value: String?): Builder = apply { bundle.putString(key, value) }

        fun build(): RemoteMessage = RemoteMessage(Bundle(bundle))
    }

    private companion object {
        val RESERVED = setOf("from", "message_type", "collapse_key")
    }
}
