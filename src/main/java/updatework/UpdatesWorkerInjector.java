/*
 * Members injector for UpdatesWorker. Each method writes one field (the fetcher, the reload
 * scheduler or the user agent) independently of the others, and all must run before the worker
 * reads them.
 */
package updatework;

import app.updates.ReloadScheduler;
import com.main.mirobex.updates.UpdatesWorker;
import updates.UpdatesFetcher;

public final class UpdatesWorkerInjector {
  private UpdatesWorkerInjector() {}

  public static void injectDispatchers(UpdatesWorker instance, UpdatesFetcher updatesFetcher) {
    instance.updatesFetcher = updatesFetcher;
  }

  public static void injectUpdateRequester(UpdatesWorker instance, ReloadScheduler reloadScheduler) {
    instance.reloadScheduler = reloadScheduler;
  }

  public static void injectUserAgent(UpdatesWorker instance, String userAgent) {
    instance.userAgent = userAgent;
  }
}
