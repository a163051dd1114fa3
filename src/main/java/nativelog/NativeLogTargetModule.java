/*
 * Dagger factory that hands out the NativeLogger's logger as the LogTargetAware target; each get()
 * calls getLogger() again, and create() only wraps the constructor.
 */
package nativelog;

import dagger.internal.Factory;
import daltavan.logging.LogTargetAware;

/**
 * Where the JS log module registers itself as the log target.
 */
public final class NativeLogTargetModule implements Factory<LogTargetAware> {
  public final NativeLogger nativeLogger;

  public NativeLogTargetModule(NativeLogger nativeLogger) {
    this.nativeLogger = nativeLogger;
  }

  public static NativeLogTargetModule create(NativeLogger nativeLogger) {
    return new NativeLogTargetModule(nativeLogger);
  }

  @Override
  public LogTargetAware get() {
    return nativeLogger.getLogger();
  }
}
