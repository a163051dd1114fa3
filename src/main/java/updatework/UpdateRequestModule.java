package updatework;

import androidx.work.WorkManager;
import app.updates.ReloadScheduler;
import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Schedules the reload work.
 */
public final class UpdateRequestModule implements Factory<ReloadScheduler> {
  public final Provider<WorkManager> workManagerProvider;

  public UpdateRequestModule(Provider<WorkManager> workManagerProvider) {
    this.workManagerProvider = workManagerProvider;
  }

  public static UpdateRequestModule create(Provider<WorkManager> workManagerProvider) {
    return new UpdateRequestModule(workManagerProvider);
  }

  @Override
  public ReloadScheduler get() {
    return new ReloadScheduler(workManagerProvider.get());
  }
}
