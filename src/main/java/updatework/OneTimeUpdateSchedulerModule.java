/*
 * Dagger factory: get() builds a new OneTimeUpdateScheduler on each call, taking the WorkManager
 * from the provider at that moment, not when the factory is made.
 */
package updatework;

import androidx.work.WorkManager;
import app.updates.OneTimeUpdateScheduler;
import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Schedules the one-time update work.
 */
public final class OneTimeUpdateSchedulerModule implements Factory<OneTimeUpdateScheduler> {
  public final Provider<WorkManager> workManagerProvider;

  public OneTimeUpdateSchedulerModule(Provider<WorkManager> workManagerProvider) {
    this.workManagerProvider = workManagerProvider;
  }

  /**
   * Does the same as the constructor; nothing is built until get().
   */
  public static OneTimeUpdateSchedulerModule create(Provider<WorkManager> workManagerProvider) {
    return new OneTimeUpdateSchedulerModule(workManagerProvider);
  }

  @Override
  public OneTimeUpdateScheduler get() {
    return new OneTimeUpdateScheduler(workManagerProvider.get());
  }
}
