package updatework;

import androidx.work.WorkManager;
import app.updates.OneTimeUpdateScheduler;
import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Schedules the one-time update work.
 */
public final class UpdateStatusModule implements Factory<OneTimeUpdateScheduler> {
  public final Provider<WorkManager> workManagerProvider;

  public UpdateStatusModule(Provider<WorkManager> workManagerProvider) {
    this.workManagerProvider = workManagerProvider;
  }

  public static UpdateStatusModule create(Provider<WorkManager> workManagerProvider) {
    return new UpdateStatusModule(workManagerProvider);
  }

  @Override
  public OneTimeUpdateScheduler get() {
    return new OneTimeUpdateScheduler(workManagerProvider.get());
  }
}
