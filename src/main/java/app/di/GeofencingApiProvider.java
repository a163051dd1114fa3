/*
 * A factory for the geofencing client: get() resolves both provider inputs and forwards them to
 * FederatedGraphModule.createFederatedGraphClient, rejecting a null result. It holds providers
 * rather than values, so every get() pulls a fresh store and URL source and builds a new client.
 */
package app.di;

import app.geofence.GeofencingApi;
import app.kvstore.KeyValueStore;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import app.geofence.FederatedUrlSource;

public final class GeofencingApiProvider implements Factory<GeofencingApi> {
    public final FederatedGraphModule module;
    public final Provider<KeyValueStore> keyValueStoreProvider;
    public final Provider<FederatedUrlSource> urlSourceProvider;

    public GeofencingApiProvider(FederatedGraphModule module, Provider<KeyValueStore> keyValueStoreProvider, Provider<FederatedUrlSource> urlSourceProvider) {
        this.module = module;
        this.keyValueStoreProvider = keyValueStoreProvider;
        this.urlSourceProvider = urlSourceProvider;
    }

    /**
     * A static twin of the constructor.
     */
    public static GeofencingApiProvider create(FederatedGraphModule module, Provider<KeyValueStore> keyValueStoreProvider, Provider<FederatedUrlSource> urlSourceProvider) {
        return new GeofencingApiProvider(module, keyValueStoreProvider, urlSourceProvider);
    }

    @Override
    public GeofencingApi get() {
        // Both providers are read on every call even though the module does not read the store, so
        // a failing store provider also makes this get() fail.
        return provideGeofencingApi(module, keyValueStoreProvider.get(), urlSourceProvider.get());
    }

    /**
     * createFederatedGraphClient receives the store first, then the URL source. A null client throws
     * NullPointerException.
     */
    public static GeofencingApi provideGeofencingApi(FederatedGraphModule instance, KeyValueStore keyValueStore, FederatedUrlSource urlSource) {
        return Preconditions.checkNotNull(instance.createFederatedGraphClient(keyValueStore, urlSource));
    }
}
