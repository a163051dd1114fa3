// Stand-in for the Stripe SDK's StripeNetworkClientModule (under the minified package networking):
// the HTTP client Stripe's API repository sends with.
package networking;

public final class NetworkModule {
    NetworkClient provideNetworkClient() {
        return new NetworkClient();
    }

    /** Stand-in for the SDK's DefaultStripeNetworkClient. */
    public static final class NetworkClient {
    }
}
