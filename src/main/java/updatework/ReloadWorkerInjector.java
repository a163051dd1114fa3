/*
 * Members injector for ReloadWorker: writes its updatesFetcher field directly, which must happen
 * before the worker reads it.
 */
package updatework;

import com.main.mirobex.updates.ReloadWorker;
import updates.UpdatesFetcher;

public final class ReloadWorkerInjector {
  private ReloadWorkerInjector() {}

  public static void injectDispatchers(ReloadWorker instance, UpdatesFetcher updatesFetcher) {
    instance.updatesFetcher = updatesFetcher;
  }
}
