// Stand-in for expo-notifications' FirebaseNotificationTrigger: a notification triggered by a
// pushed message.
package expo.modules.notifications.notifications.model.triggers

import com.google.firebase.messaging.RemoteMessage

class FirebaseNotificationTrigger(val remoteMessage: RemoteMessage)
