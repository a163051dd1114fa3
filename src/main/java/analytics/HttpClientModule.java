/*
 * A Dagger factory that asks AnalyticsModule for an OkHttpClient on every get(); whether the
 * client is shared depends on createHttpClient.
 */
package analytics;

import dagger.internal.Factory;
import okhttp3.OkHttpClient;

/**
 * The analytics HTTP client.
 */
public final class HttpClientModule implements Factory<OkHttpClient> {
  public final AnalyticsModule module;

  public HttpClientModule(AnalyticsModule module) {
    this.module = module;
  }

  public static HttpClientModule create(AnalyticsModule module) {
    return new HttpClientModule(module);
  }

  @Override
  public OkHttpClient get() {
    return module.createHttpClient();
  }
}
