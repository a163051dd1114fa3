/*
 * Members injector for the React Native log module: writes the LogTargetAware straight into its
 * loggerHolder field, with no checks.
 */
package logmodule;

import daltavan.logging.LogTargetAware;
import reactnative.log.DaltaVanLogModule;

public final class LogModuleInjector {
  private LogModuleInjector() {}

  public static void injectNativeLogTarget(DaltaVanLogModule instance, LogTargetAware loggerHolder) {
    instance.loggerHolder = loggerHolder;
  }
}
