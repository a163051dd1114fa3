/*
 * Builds the geofencing GraphQL client from a URL source and the shared JSON codec.
 */
package app.di;

import app.geofence.FederatedUrlSource;
import app.geofence.GeofencingApi;
import app.kvstore.KeyValueStore;
import okhttp3.OkHttpClient;

/**
 * Builds the client of the federated GraphQL service.
 */
public final class FederatedGraphModule {
    /**
     * The client posts to the URL source's base URL; the key-value store is not read.
     */
    public GeofencingApi createFederatedGraphClient(KeyValueStore keyValueStore, FederatedUrlSource urlSource) {
        // Every call builds a new OkHttpClient, so clients from separate calls share no connection
        // pool.
        return new GeofencingApi(new OkHttpClient(), urlSource, json.JsonCodecProvider.INSTANCE.get(), "northwind");
    }
}
