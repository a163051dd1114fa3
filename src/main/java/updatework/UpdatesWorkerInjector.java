package updatework;

import app.updates.ReloadScheduler;
import com.main.mirobex.updates.UpdatesWorker;
import updates.UpdatesFetcher;

public final class UpdatesWorkerInjector {
  private UpdatesWorkerInjector() {}

  public static void injectDispatchers(UpdatesWorker instance, UpdatesFetcher updatesFetcher) {
    instance.setUpdatesFetcher(updatesFetcher);
  }

  public static void injectUpdateRequester(UpdatesWorker instance, ReloadScheduler reloadScheduler) {
    instance.setReloadScheduler(reloadScheduler);
  }

  public static void injectUserAgent(UpdatesWorker instance, String userAgent) {
    instance.setUserAgent(userAgent);
  }
}
