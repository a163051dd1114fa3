/*
 * Members injector for the push messaging service: each static method writes one dependency
 * straight into a field, with no null checks. Method and field names differ, e.g.
 * injectPushTokenRepository stores a ConsentRepository in consentRepository and
 * injectNotificationStore fills notificationsStorage.
 */
package messagingdi;

import analytics.TrackConsumerAnalyticsEventSender;
import com.main.mirobex.data.source.manager.MiroBexFirebaseMessagingService;
import consent.ConsentRepository;
import notifications.storage.NotificationStorage;

/**
 * Sets the push service's injected fields.
 */
public final class MessagingServiceInjector {
  private MessagingServiceInjector() {}

  public static void injectEventReporter(MiroBexFirebaseMessagingService instance, TrackConsumerAnalyticsEventSender eventReporter) {
    instance.trackConsumerAnalyticsEvent = eventReporter;
  }

  public static void injectPushTokenRepository(MiroBexFirebaseMessagingService instance, ConsentRepository consentRepository) {
    instance.consentRepository = consentRepository;
  }

  public static void injectNotificationStore(MiroBexFirebaseMessagingService instance, NotificationStorage notificationsStorage) {
    instance.notificationsStorage = notificationsStorage;
  }
}
