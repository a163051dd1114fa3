/*
 * Dagger factory for the notification storage: each get() asks the held NotificationStoreFactory
 * for its store, and create() only wraps the constructor.
 */
package notifications;

import dagger.internal.Factory;
import notifications.storage.NotificationStorage;
import notifications.storage.NotificationStoreFactory;

/**
 * The background notification store.
 */
public final class NotificationStoreModule implements Factory<NotificationStorage> {
  public final NotificationStoreFactory factory;

  public NotificationStoreModule(NotificationStoreFactory factory) {
    this.factory = factory;
  }

  public static NotificationStoreModule create(NotificationStoreFactory factory) {
    return new NotificationStoreModule(factory);
  }

  @Override
  public NotificationStorage get() {
    // Whether repeated calls share one store depends on getStore().
    return factory.getStore();
  }
}
