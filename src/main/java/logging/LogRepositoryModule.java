/*
 * Dagger factory binding the ActionProcessor type to the LogConfigProvider's tracking store: every
 * get() returns getTrackingStore() from the provider fixed at construction, with no caching here.
 */
package logging;

import actioncore.ActionProcessor;
import app.setup.LogConfigProvider;
import dagger.internal.Factory;

/**
 * The log repository.
 */
public final class LogRepositoryModule implements Factory<ActionProcessor> {
  public final LogConfigProvider logConfigProvider;

  public LogRepositoryModule(LogConfigProvider logConfigProvider) {
    this.logConfigProvider = logConfigProvider;
  }

  public static LogRepositoryModule create(LogConfigProvider logConfigProvider) {
    return new LogRepositoryModule(logConfigProvider);
  }

  @Override
  public ActionProcessor get() {
    return logConfigProvider.getTrackingStore();
  }
}
