// Stand-in for the Stripe SDK's StripeNetworkClientModule_ProvideStripeNetworkClientFactory (under
// the minified package networking): a new client on each get.
package networking;

import inject.Factory;

public final class NetworkModuleFactory implements Factory<NetworkModule.NetworkClient> {
    private final NetworkModule module;

    private NetworkModuleFactory(NetworkModule module) {
        this.module = module;
    }

    public static NetworkModuleFactory create(NetworkModule module) {
        return new NetworkModuleFactory(module);
    }

    public static NetworkModule.NetworkClient provide(NetworkModule module) {
        return module.provideNetworkClient();
    }

    @Override
    public NetworkModule.NetworkClient get() {
        return provide(module);
    }
}
