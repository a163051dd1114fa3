/*
 * Dagger factory for LoggingEventFilter: it keeps providers for the LogPolicy and the
 * UserIdProvider and, on each get(), resolves both and passes them to a new filter, policy first.
 */
package logfilters;

import app.logging.LogPolicy;
import app.logging.LoggingEventFilter;
import app.user.UserIdProvider;
import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * The filter that applies the logging policy and adds the user id.
 */
public final class LoggingFilterModule implements Factory<LoggingEventFilter> {
  public final Provider<LogPolicy> logPolicyProvider;
  public final Provider<UserIdProvider> userIdProvider;

  public LoggingFilterModule(Provider<LogPolicy> logPolicyProvider, Provider<UserIdProvider> userIdProvider) {
    this.logPolicyProvider = logPolicyProvider;
    this.userIdProvider = userIdProvider;
  }

  public static LoggingFilterModule create(Provider<LogPolicy> logPolicyProvider, Provider<UserIdProvider> userIdProvider) {
    return new LoggingFilterModule(logPolicyProvider, userIdProvider);
  }

  @Override
  public LoggingEventFilter get() {
    // Neither value is cached, so each filter sees whatever the two bindings return at the time of
    // the call.
    return new LoggingEventFilter(logPolicyProvider.get(), userIdProvider.get());
  }
}
