/*
 * A Dagger factory that builds a KeyValueStore from the application Context through
 * AnalyticsModule. Each get() reads the Context provider afresh and passes it to
 * createKeyValueStore, which decides whether a new store is made.
 */
package analytics;

import android.content.Context;
import app.kvstore.KeyValueStore;
import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * The key-value store the analytics sender reads the anonymous id from.
 */
public final class KeyValueStoreModule implements Factory<KeyValueStore> {
  public final AnalyticsModule module;
  public final Provider<Context> contextProvider;

  public KeyValueStoreModule(AnalyticsModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static KeyValueStoreModule create(AnalyticsModule module, Provider<Context> contextProvider) {
    return new KeyValueStoreModule(module, contextProvider);
  }

  @Override
  public KeyValueStore get() {
    return module.createKeyValueStore(contextProvider.get());
  }
}
