// Stand-in for expo-notifications' Notification: a request and the time it was delivered.
package expo.modules.notifications.notifications.model

import java.util.Date

class Notification(val notificationRequest: NotificationRequest, val date: Date)
