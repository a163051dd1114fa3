package analytics;

import dagger.internal.Factory;
import dq0.a0_2;

/**
 * The analytics HTTP client.
 */
public final class AnalyticsModuleExports implements Factory<a0_2> {
  public final AnalyticsModule module;

  public AnalyticsModuleExports(AnalyticsModule module) {
    this.module = module;
  }

  public static AnalyticsModuleExports create(AnalyticsModule module) {
    return new AnalyticsModuleExports(module);
  }

  @Override
  public a0_2 get() {
    return module.createHttpClient();
  }
}
