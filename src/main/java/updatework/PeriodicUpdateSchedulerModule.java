/*
 * Dagger factory for PeriodicUpdateScheduler. Nothing is cached, so every get() reads the
 * WorkManager provider again and returns a fresh scheduler.
 */
package updatework;

import androidx.work.WorkManager;
import app.updates.PeriodicUpdateScheduler;
import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Schedules the periodic update work.
 */
public final class PeriodicUpdateSchedulerModule implements Factory<PeriodicUpdateScheduler> {
  public final Provider<WorkManager> workManagerProvider;

  public PeriodicUpdateSchedulerModule(Provider<WorkManager> workManagerProvider) {
    this.workManagerProvider = workManagerProvider;
  }

  public static PeriodicUpdateSchedulerModule create(Provider<WorkManager> workManagerProvider) {
    return new PeriodicUpdateSchedulerModule(workManagerProvider);
  }

  @Override
  public PeriodicUpdateScheduler get() {
    // The provider is read on each call, not at construction.
    return new PeriodicUpdateScheduler(workManagerProvider.get());
  }
}
