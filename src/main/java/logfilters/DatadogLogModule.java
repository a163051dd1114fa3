/*
 * Dagger factory for the log event listener named in its type: it keeps a BuildInformation
 * provider and on every get() builds a new listener around the provider's current value, so
 * nothing is cached here.
 */
package logfilters;

import app.logging.BuildInformation;
import app.logging.DatadogLogEventListener;
import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * The Datadog log listener, tagged with the build information.
 */
public final class DatadogLogModule implements Factory<DatadogLogEventListener> {
  public final Provider<BuildInformation> buildInformationProvider;

  public DatadogLogModule(Provider<BuildInformation> buildInformationProvider) {
    this.buildInformationProvider = buildInformationProvider;
  }

  public static DatadogLogModule create(Provider<BuildInformation> buildInformationProvider) {
    return new DatadogLogModule(buildInformationProvider);
  }

  @Override
  public DatadogLogEventListener get() {
    return new DatadogLogEventListener(buildInformationProvider.get());
  }
}
