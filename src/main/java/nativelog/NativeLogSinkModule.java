/*
 * Dagger factory with no state of its own: every get() asks the held NativeLogger for its log sink
 * again, and create() only wraps the constructor.
 */
package nativelog;

import dagger.internal.Factory;
import daltavan.logging.LogSink;

/**
 * The native log buffer the JS log module replays.
 */
public final class NativeLogSinkModule implements Factory<LogSink> {
  public final NativeLogger nativeLogger;

  public NativeLogSinkModule(NativeLogger nativeLogger) {
    this.nativeLogger = nativeLogger;
  }

  public static NativeLogSinkModule create(NativeLogger nativeLogger) {
    return new NativeLogSinkModule(nativeLogger);
  }

  @Override
  public LogSink get() {
    return nativeLogger.getLogSink();
  }
}
