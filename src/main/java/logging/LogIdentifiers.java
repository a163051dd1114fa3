package logging;

import app.logging.BuildInformation;
import app.setup.LogConfigProvider;
import dagger.internal.Factory;

/**
 * The build information logs and the user agent carry.
 */
public final class LogIdentifiers implements Factory<BuildInformation> {
  public final LogConfigProvider logConfigProvider;

  public LogIdentifiers(LogConfigProvider logConfigProvider) {
    this.logConfigProvider = logConfigProvider;
  }

  public static LogIdentifiers create(LogConfigProvider logConfigProvider) {
    return new LogIdentifiers(logConfigProvider);
  }

  @Override
  public BuildInformation get() {
    return logConfigProvider.buildAppInfo();
  }

  public static BuildInformation provide(LogConfigProvider logConfigProvider) {
    return logConfigProvider.buildAppInfo();
  }
}
