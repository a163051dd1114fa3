package app.di;

import app.geofence.GeofencingApi;
import app.kvstore.KeyValueStore;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import app.geofence.FederatedUrlSource;

public final class ProductRepositoryProvider implements Factory<GeofencingApi> {
    public final FederatedGraphModule module;
    /**
     * contextProvider supplies the KeyValueStore and dispatcherProvider supplies the
     * FederatedUrlSource. Keep that pairing when constructing this factory.
     */
    public final Provider<KeyValueStore> contextProvider;
    public final Provider<FederatedUrlSource> dispatcherProvider;

    public ProductRepositoryProvider(FederatedGraphModule module, Provider<KeyValueStore> contextProvider, Provider<FederatedUrlSource> dispatcherProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    public static ProductRepositoryProvider create(FederatedGraphModule module, Provider<KeyValueStore> contextProvider, Provider<FederatedUrlSource> dispatcherProvider) {
        return new ProductRepositoryProvider(module, contextProvider, dispatcherProvider);
    }

    @Override
    public GeofencingApi get() {
        return provideProductRepository(module, (KeyValueStore) contextProvider.get(), (FederatedUrlSource) dispatcherProvider.get());
    }

    /**
     * createFederatedGraphClient receives the store first, then the engine. A null client throws
     * NullPointerException.
     */
    public static GeofencingApi provideProductRepository(FederatedGraphModule instance, KeyValueStore keyValueStore, FederatedUrlSource storageEngine) {
        return Preconditions.checkNotNull(instance.createFederatedGraphClient(keyValueStore, storageEngine));
    }
}
