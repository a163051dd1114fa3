/*
 * Dagger factory for LogEventDispatcher: it keeps the ActionProcessor provider and builds a new
 * dispatcher on every get(), so nothing is cached here.
 */
package logevents;

import actioncore.ActionProcessor;
import app.logging.LogEventDispatcher;
import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * The dispatcher that hands log events to the log repository.
 */
public final class LogEventModule implements Factory<LogEventDispatcher> {
  public final Provider<ActionProcessor> repositoryProvider;

  public LogEventModule(Provider<ActionProcessor> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static LogEventModule create(Provider<ActionProcessor> repositoryProvider) {
    return new LogEventModule(repositoryProvider);
  }

  @Override
  public LogEventDispatcher get() {
    // The provider is resolved at call time; whether dispatchers share one ActionProcessor depends
    // on that binding's scope.
    return new LogEventDispatcher(repositoryProvider.get());
  }
}
