/*
 * Dagger factory whose get() and static provide() both return the LogConfigProvider's
 * buildAppInfo(); it holds the config object itself rather than a Provider, so every get() asks
 * the same instance.
 */
package logging;

import app.logging.BuildInformation;
import app.setup.LogConfigProvider;
import dagger.internal.Factory;

/**
 * The build information logs and the user agent carry.
 */
public final class BuildInformationModule implements Factory<BuildInformation> {
  public final LogConfigProvider logConfigProvider;

  public BuildInformationModule(LogConfigProvider logConfigProvider) {
    this.logConfigProvider = logConfigProvider;
  }

  public static BuildInformationModule create(LogConfigProvider logConfigProvider) {
    return new BuildInformationModule(logConfigProvider);
  }

  @Override
  public BuildInformation get() {
    return logConfigProvider.buildAppInfo();
  }

  /**
   * Same result as get(), without creating a factory.
   */
  public static BuildInformation provide(LogConfigProvider logConfigProvider) {
    return logConfigProvider.buildAppInfo();
  }
}
