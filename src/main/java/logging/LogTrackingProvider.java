package logging;

import app.logging.LogPolicy;
import app.setup.LogConfigProvider;
import dagger.internal.Factory;

/**
 * The logging policy.
 */
public final class LogTrackingProvider implements Factory<LogPolicy> {
  public final LogConfigProvider logConfigProvider;

  public LogTrackingProvider(LogConfigProvider logConfigProvider) {
    this.logConfigProvider = logConfigProvider;
  }

  public static LogTrackingProvider create(LogConfigProvider logConfigProvider) {
    return new LogTrackingProvider(logConfigProvider);
  }

  @Override
  public LogPolicy get() {
    return logConfigProvider.createLogPolicy();
  }
}
