package analytics;

import dagger.internal.Factory;
import okhttp3.OkHttpClient;

/**
 * The analytics HTTP client.
 */
public final class AnalyticsModuleExports implements Factory<OkHttpClient> {
  public final AnalyticsModule module;

  public AnalyticsModuleExports(AnalyticsModule module) {
    this.module = module;
  }

  public static AnalyticsModuleExports create(AnalyticsModule module) {
    return new AnalyticsModuleExports(module);
  }

  @Override
  public OkHttpClient get() {
    return module.createHttpClient();
  }
}
