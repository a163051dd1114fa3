/*
 * Dagger factory whose get() wraps the provider's current WorkManager in a new ReloadScheduler
 * each time; create only stores the provider.
 */
package updatework;

import androidx.work.WorkManager;
import app.updates.ReloadScheduler;
import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Schedules the reload work.
 */
public final class ReloadSchedulerModule implements Factory<ReloadScheduler> {
  public final Provider<WorkManager> workManagerProvider;

  public ReloadSchedulerModule(Provider<WorkManager> workManagerProvider) {
    this.workManagerProvider = workManagerProvider;
  }

  public static ReloadSchedulerModule create(Provider<WorkManager> workManagerProvider) {
    return new ReloadSchedulerModule(workManagerProvider);
  }

  @Override
  public ReloadScheduler get() {
    // Nothing is cached, so two calls give two schedulers.
    return new ReloadScheduler(workManagerProvider.get());
  }
}
