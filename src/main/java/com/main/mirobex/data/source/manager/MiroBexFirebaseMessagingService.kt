/*
 * Receives Firebase Cloud Messaging events, leaves Braze pushes to the base class, and sends all
 * other messages to the live-activity handler first. Messages that handler does not claim have
 * their RemoteMessage and notification fields flattened into the data map. They are then passed to
 * the Expo messaging delegate and to notification storage. When push ids are known and analytics
 * is not disabled, a receipt event is then dispatched on the app scope. New tokens go to the
 * delegate, the live-activity manager and, with consent, AppsFlyer, and the companion also builds
 * Expo Notification objects from a RemoteMessage.
 */
package com.main.mirobex.data.source.manager

import android.content.Context
import android.graphics.Color
import com.appsflyer.AppsFlyerLib
import com.braze.push.BrazeFirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import consent.ConsentRepository
import di.AppInjector
import app.scope.AppScope
import expo.modules.notifications.notifications.enums.NotificationPriority
import expo.modules.notifications.notifications.interfaces.INotificationContent
import expo.modules.notifications.notifications.model.Notification
import expo.modules.notifications.notifications.model.NotificationRequest
import expo.modules.notifications.notifications.model.RemoteNotificationContent
import expo.modules.notifications.notifications.model.triggers.FirebaseNotificationTrigger
import expo.modules.notifications.service.delegates.FirebaseMessagingDelegate
import fieldset.putBoolean
import fieldset.putInt
import fieldset.putJsonNumbers
import fieldset.putJsonObject
import fieldset.putJsonStrings
import fieldset.putLong
import fieldset.putString
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import logging.AppLogger
import liveactivity.LiveActivityFcmHandler
import liveactivity.LiveActivityFcmResult
import liveactivity.LiveActivityManager
import notifications.storage.NotificationStorage
import analytics.AnalyticsEnvironment
import analytics.PushNotificationReceivedEvent
import analytics.SendEvent
import analytics.TrackConsumerAnalyticsEventSender
import java.util.Date
import java.util.UUID

class MiroBexFirebaseMessagingService : BrazeFirebaseMessagingService() {

    @Inject
    internal lateinit var notificationsStorage: NotificationStorage

    @Inject
    internal lateinit var trackConsumerAnalyticsEvent: TrackConsumerAnalyticsEventSender

    @Inject
    lateinit var consentRepository: ConsentRepository

    /**
     * Created with the service itself at construction, before onCreate runs, and shared by the
     * delete, receive and token callbacks.
     */
    private val messageHandler: FirebaseMessagingDelegate = FirebaseMessagingDelegate(this)

    override fun onCreate() {
        super.onCreate()
        // Fills the lateinit fields that onMessageReceived and onNewToken read; reading them
        // before this runs throws UninitializedPropertyAccessException.
        AppInjector
            .get(application)
            .inject(this)
    }

    override fun onDeletedMessages() {
        super.onDeletedMessages()
        messageHandler.onDeletedMessages()
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        // The super call runs first so Braze can process its own pushes, which then skip the
        // live-activity, storage and analytics paths entirely.
        if (BrazeFirebaseMessagingService.isBrazePushNotification(remoteMessage)) return

        AppLogger.info(TAG, "onMessageReceived")

        // A throwing live-activity handler is treated as not handled, so the message still reaches
        // the regular notification path instead of being dropped.
        val liveActivityResult = try {
            LiveActivityFcmHandler.handle(applicationContext, remoteMessage.data)
        } catch (e: Exception) {
            AppLogger.error(
                tag = TAG,
                msg = "Live activity message handling failed",
                e = e
            )
            LiveActivityFcmResult(false)
        }

        if (!liveActivityResult.handled) {
            // The data map is merged in place before the delegate and storage see it, so both
            // receive the flattened fields.
            val msg = mergeMessageFields(remoteMessage)
            messageHandler.onMessageReceived(msg)
            notificationsStorage.storeMessage(msg)
        }

        // Ids from the live-activity result take precedence, and the data keys are only the
        // fallback; for example, a message the handler did not claim uses push-notification-id and
        // push-request-id from its data.
        val pushNotificationId = liveActivityResult.pushNotificationId
            ?: remoteMessage.data["push-notification-id"]
        val pushRequestId = liveActivityResult.pushRequestId
            ?: remoteMessage.data["push-request-id"]
        val sourceMessageId = remoteMessage.messageId
        // Analytics is disabled only when the key is present and its value is "true" in any letter
        // case; "yes", "1" or a missing key leave it enabled.
        val disableAnalytics = remoteMessage.data.containsKey("disable-analytics") &&
            remoteMessage.data["disable-analytics"]?.toBoolean() ?: false
        if (
            pushNotificationId != null &&
            pushRequestId != null &&
            !disableAnalytics
        ) {
            val environment = AnalyticsEnvironment.fromFlavor("production")
            // The event is sent on the app-wide scope rather than the service, so it can outlive
            // this callback. It runs whether or not the live-activity handler claimed the message.
            AppScope.of(applicationContext).launch {
                try {
                    trackConsumerAnalyticsEvent.dispatchSendEvent(
                        sendEvent = SendEvent(
                            appVersionName = "12.13.0",
                            event = PushNotificationReceivedEvent(
                                notificationId = pushNotificationId,
                                requestId = pushRequestId,
                                serviceSpecificId = sourceMessageId
                            )
                        ),
                        environment = environment
                    )
                } catch (e: CancellationException) {
                    // Cancellation is rethrown so the coroutine still stops when its scope is
                    // cancelled; the broad catch below would otherwise swallow it.
                    throw e
                } catch (e: Exception) {
                    AppLogger.error(
                        TAG,
                        "trackConsumerAnalyticsEvent.dispatchSendEvent failed",
                        e
                    )
                }
            }
        }
    }

    override fun onNewToken(newToken: String) {
        super.onNewToken(newToken)
        // Only the AppsFlyer uninstall token depends on consent; the delegate and the
        // live-activity manager below receive every new token.
        if (consentRepository.hasConsent()) {
            AppsFlyerLib
                .getInstance()
                .updateServerUninstallToken(applicationContext, newToken)
        }

        messageHandler.onNewToken(newToken)
        LiveActivityManager.setPushToken(applicationContext, newToken)
    }

    companion object {
        private const val TAG = "MiroBexFirebaseMessagingService"

        // Copies the collected message fields into the data payload without overwriting existing keys.
        fun mergeMessageFields(remoteMessage: RemoteMessage): RemoteMessage {
            // Existing data values win over collected fields: a data "title" of "A" stays "A" even
            // if the notification title is "B". Keys missing from data, such as "sentTime", are
            // added.
            val allFields = remoteMessage.collectMessageFields()
            allFields.forEach { (key, value) ->
                remoteMessage.data.putIfAbsent(key, value)
            }

            return remoteMessage
        }

        private fun RemoteMessage.collectMessageFields(): Map<String, String?> {
            // Fields are gathered as an insertion-ordered set of pairs, and toMap at the end keeps
            // the last pair for a repeated key. So where both are present, the notification's
            // string "priority" replaces the message's numeric one.
            val fields = mutableSetOf<Pair<String, String?>>()
            val json = Json {
                prettyPrint = false
            }

            fields.putString("messageId", this.messageId)
            fields.putString("collapseKey", this.collapseKey)
            fields.putString("from", this.from)
            fields.putString("to", this.to)
            fields.putString("messageType", this.messageType)
            fields.putString("senderId", this.senderId)
            fields.putLong("sentTime", this.sentTime)
            fields.putInt("ttl", this.ttl)
            fields.putInt("originalPriority", this.originalPriority)
            fields.putInt("priority", this.priority)

            // Notification fields are added only when the message carries a notification payload;
            // a data-only message contributes just the message-level fields above plus its data.
            this.notification?.apply {
                fields.putString("titleLocalizationKey", titleLocalizationKey)
                fields.putJsonStrings("titleLocalizationArgs", titleLocalizationArgs, json)
                fields.putString("bodyLocalizationKey", bodyLocalizationKey)
                fields.putJsonStrings("bodyLocalizationArgs", bodyLocalizationArgs, json)
                fields.putString("icon", icon)
                fields.putString("imageUrl", imageUrl?.toString())
                fields.putString("tag", this.tag)
                fields.putString("clickAction", clickAction)
                fields.putString("channelId", channelId)
                fields.putString("link", link?.toString())
                fields.putString("ticker", ticker)
                fields.putInt("notificationPriority", notificationPriority)
                fields.putInt("visibility", visibility)
                fields.putInt("notificationCount", notificationCount)
                fields.putJsonObject("lightSettings", lightSettings, json)
                fields.putLong("eventTime", eventTime)
                fields.putBoolean("localOnly", localOnly)
                fields.putBoolean("defaultSound", this.defaultSound)
                fields.putBoolean("defaultLightSettings", this.defaultLightSettings)
                fields.putBoolean("defaultVibrateSettings", this.defaultVibrateSettings)
                fields.putJsonNumbers("vibrateTimings", vibrateTimings, json)
                fields.putString(
                    "priority",
                    notificationPriority
                        ?.let { NotificationPriority.fromNativeValue(it) }
                        ?.enumValue,
                )
                fields.putString("original-color", color)
                // A color that Color.parseColor rejects leaves "color" out instead of failing the
                // message.
                fields.putInt(
                    "color",
                    color?.let { runCatching { Color.parseColor(it) }.getOrNull() },
                )
                fields.putInt("badge", notificationCount)
                // The notification body goes under "message" because "body" is used below for the
                // JSON of the whole payload.
                fields.putString("message", this.body)
                fields.putBoolean("sticky", this.sticky)
                fields.putString("title", this.title)
                fields.putString("sound", this.sound)
            }

            // Map.plus lets collected fields override data keys of the same name. The result is
            // serialized as one JSON object under "body" before the remaining data keys are copied
            // in.
            fields.putString("body", json.encodeToString(this.data + fields))

            // Data keys already collected, including "body", are skipped so the collected value
            // stays; for example, a data "title" is not copied when the notification set a title.
            val excludeKeys = fields.asSequence().map { (key, _) -> key }.toSet()
            this.data
                .filterKeys { key ->
                    key !in excludeKeys
                }.forEach { (key, value) ->
                    fields.putString(key, value)
                }

            return fields.toMap()
        }

        //region Notification Builders
        fun buildNotification(
            remoteMessage: RemoteMessage,
            context: Context,
        ): Notification {
            // The tag serves as the request identifier, so messages carrying the same "tag" data
            // value get the same identifier.
            val identifier = remoteMessage.resolveNotificationTag()
            val content = RemoteNotificationContent(remoteMessage)
            val trigger = FirebaseNotificationTrigger(remoteMessage)
            val request =
                buildNotificationRequest(
                    identifier,
                    content,
                    trigger,
                )
            // sentTime is taken as epoch milliseconds for the notification's date.
            return Notification(request, Date(remoteMessage.sentTime))
        }

        private fun buildNotificationRequest(
            identifier: String,
            content: INotificationContent,
            trigger: FirebaseNotificationTrigger,
        ): NotificationRequest = NotificationRequest(identifier, content, trigger)

        private fun RemoteMessage.resolveNotificationTag(): String {
            val messageTag = this.data["tag"]
            return if (messageTag == null) {
                // Without a "tag" the message id is used, and a fresh random UUID is used only
                // when the message id is null as well.
                this.messageId ?: UUID.randomUUID().toString()
            } else {
                messageTag
            }
        }
        //endregion
    }
}
