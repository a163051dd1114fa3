/*
 * Dagger factory for UpdatesManager. The constructor, or create, stores the two scheduler
 * providers. Each get then asks both providers for a scheduler and builds an UpdatesManager from
 * them.
 */
package tracking;

import app.updates.OneTimeUpdateScheduler;
import app.updates.PeriodicUpdateScheduler;
import app.updates.UpdatesManager;
import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * The background updates: the periodic update work and the one-time update.
 */
public final class UpdatesManagerModule implements Factory<UpdatesManager> {
  public final Provider<OneTimeUpdateScheduler> oneTimeProvider;
  public final Provider<PeriodicUpdateScheduler> periodicProvider;

  public UpdatesManagerModule(Provider<OneTimeUpdateScheduler> oneTimeProvider, Provider<PeriodicUpdateScheduler> periodicProvider) {
    this.oneTimeProvider = oneTimeProvider;
    this.periodicProvider = periodicProvider;
  }

  public static UpdatesManagerModule create(Provider<OneTimeUpdateScheduler> oneTimeProvider, Provider<PeriodicUpdateScheduler> periodicProvider) {
    return new UpdatesManagerModule(oneTimeProvider, periodicProvider);
  }

  @Override
  public UpdatesManager get() {
    // Nothing is cached here, so every get returns a new UpdatesManager. The one-time scheduler is
    // passed first, matching the constructor's parameter order.
    return new UpdatesManager(oneTimeProvider.get(), periodicProvider.get());
  }
}
