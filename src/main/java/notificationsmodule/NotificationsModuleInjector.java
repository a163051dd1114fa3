/*
 * Static-only helper that is never instantiated and assigns the notification storage directly to
 * the module's notificationsStorage field.
 */
package notificationsmodule;

import notifications.storage.NotificationStorage;
import syvidor.SyviDorStorageModule;

public final class NotificationsModuleInjector {
  private NotificationsModuleInjector() {}

  public static void injectNotificationStore(SyviDorStorageModule instance, NotificationStorage notificationsStorage) {
    instance.notificationsStorage = notificationsStorage;
  }
}
