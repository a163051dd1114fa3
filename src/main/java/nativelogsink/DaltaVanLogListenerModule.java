/*
 * Dagger factory that wraps the log sink in a listener; create() only wraps the constructor.
 */
package nativelogsink;

import dagger.internal.Factory;
import dagger.internal.Provider;
import daltavan.logging.DaltaVanLogListener;
import daltavan.logging.LogSink;

/**
 * The log listener that writes into the native log buffer.
 */
public final class DaltaVanLogListenerModule implements Factory<DaltaVanLogListener> {
  public final Provider<LogSink> logSinkProvider;

  public DaltaVanLogListenerModule(Provider<LogSink> logSinkProvider) {
    this.logSinkProvider = logSinkProvider;
  }

  public static DaltaVanLogListenerModule create(Provider<LogSink> logSinkProvider) {
    return new DaltaVanLogListenerModule(logSinkProvider);
  }

  @Override
  public DaltaVanLogListener get() {
    // Each call builds a new listener and reads the sink from the provider at that moment, not
    // when the factory was made.
    return new DaltaVanLogListener(logSinkProvider.get());
  }
}
