// Stand-in for Firebase's FirebaseMessagingService (firebase-messaging, an AAR): the service Firebase
// hands received messages, new registration tokens and "messages deleted" notices to. It binds to
// nothing; the callbacks are the whole contract.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

open class FirebaseMessagingService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    open fun onMessageReceived(remoteMessage: RemoteMessage) {}

    open fun onNewToken(token: String) {}

    /**
     * Unlike Firebase's, no onMessageSent or onSendError callbacks here.
     */
    open fun onDeletedMessages() {}
}
