package updatework;

import androidx.work.WorkManager;
import app.updates.PeriodicUpdateScheduler;
import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Schedules the periodic update work.
 */
public final class UpdatesFetcherModule implements Factory<PeriodicUpdateScheduler> {
  public final Provider<WorkManager> workManagerProvider;

  public UpdatesFetcherModule(Provider<WorkManager> workManagerProvider) {
    this.workManagerProvider = workManagerProvider;
  }

  public static UpdatesFetcherModule create(Provider<WorkManager> workManagerProvider) {
    return new UpdatesFetcherModule(workManagerProvider);
  }

  @Override
  public PeriodicUpdateScheduler get() {
    return new PeriodicUpdateScheduler(workManagerProvider.get());
  }
}
