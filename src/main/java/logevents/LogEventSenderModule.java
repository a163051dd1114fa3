/*
 * Dagger factory for LogEventSender: it holds the ActionProcessor provider and wraps the
 * provider's current value in a new sender on every get().
 */
package logevents;

import actioncore.ActionProcessor;
import app.logging.LogEventSender;
import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * The sender of app log events into the log repository.
 */
public final class LogEventSenderModule implements Factory<LogEventSender> {
  public final Provider<ActionProcessor> repositoryProvider;

  public LogEventSenderModule(Provider<ActionProcessor> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Same as calling the constructor; the factory keeps the provider, not its value.
   */
  public static LogEventSenderModule create(Provider<ActionProcessor> repositoryProvider) {
    return new LogEventSenderModule(repositoryProvider);
  }

  @Override
  public LogEventSender get() {
    return new LogEventSender(repositoryProvider.get());
  }
}
