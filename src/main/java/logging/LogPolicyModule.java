/*
 * Dagger factory holding a LogConfigProvider directly; each get() returns its createLogPolicy(),
 * and whether that is a new policy each time is up to the provider.
 */
package logging;

import app.logging.LogPolicy;
import app.setup.LogConfigProvider;
import dagger.internal.Factory;

/**
 * The logging policy.
 */
public final class LogPolicyModule implements Factory<LogPolicy> {
  public final LogConfigProvider logConfigProvider;

  public LogPolicyModule(LogConfigProvider logConfigProvider) {
    this.logConfigProvider = logConfigProvider;
  }

  public static LogPolicyModule create(LogConfigProvider logConfigProvider) {
    return new LogPolicyModule(logConfigProvider);
  }

  @Override
  public LogPolicy get() {
    return logConfigProvider.createLogPolicy();
  }
}
