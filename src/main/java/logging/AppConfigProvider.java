package logging;

import actioncore.ActionProcessor;
import app.setup.LogConfigProvider;
import dagger.internal.Factory;

/**
 * The log repository.
 */
public final class AppConfigProvider implements Factory<ActionProcessor> {
  public final LogConfigProvider logConfigProvider;

  public AppConfigProvider(LogConfigProvider logConfigProvider) {
    this.logConfigProvider = logConfigProvider;
  }

  public static AppConfigProvider create(LogConfigProvider logConfigProvider) {
    return new AppConfigProvider(logConfigProvider);
  }

  @Override
  public ActionProcessor get() {
    return logConfigProvider.getTrackingStore();
  }
}
