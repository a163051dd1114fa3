package tracking;

import app.updates.OneTimeUpdateScheduler;
import app.updates.PeriodicUpdateScheduler;
import app.updates.UpdatesManager;
import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * The background updates: the periodic update work and the one-time update.
 */
public final class TrackingProviders implements Factory<UpdatesManager> {
  public final Provider<OneTimeUpdateScheduler> oneTimeProvider;
  public final Provider<PeriodicUpdateScheduler> periodicProvider;

  public TrackingProviders(Provider<OneTimeUpdateScheduler> oneTimeProvider, Provider<PeriodicUpdateScheduler> periodicProvider) {
    this.oneTimeProvider = oneTimeProvider;
    this.periodicProvider = periodicProvider;
  }

  public static TrackingProviders create(Provider<OneTimeUpdateScheduler> oneTimeProvider, Provider<PeriodicUpdateScheduler> periodicProvider) {
    return new TrackingProviders(oneTimeProvider, periodicProvider);
  }

  @Override
  public UpdatesManager get() {
    return new UpdatesManager(oneTimeProvider.get(), periodicProvider.get());
  }
}
