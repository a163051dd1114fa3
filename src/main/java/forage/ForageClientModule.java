/*
 * Dagger factory for ForageClient: each get asks the SDK provider for an SDK and passes it to
 * ForageFactory.createClient.
 */
package forage;

import app.forage.payment.ForageClient;
import com.joinforage.forage.android.ecom.services.ForageSDK;
import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * The Forage client over the SDK object.
 */
public final class ForageClientModule implements Factory<ForageClient> {
  public final ForageFactory forageFactory;
  public final Provider<ForageSDK> forageSdkProvider;

  public ForageClientModule(ForageFactory forageFactory, Provider<ForageSDK> forageSdkProvider) {
    this.forageFactory = forageFactory;
    this.forageSdkProvider = forageSdkProvider;
  }

  public static ForageClientModule create(ForageFactory forageFactory, Provider<ForageSDK> forageSdkProvider) {
    return new ForageClientModule(forageFactory, forageSdkProvider);
  }

  @Override
  public ForageClient get() {
    // The SDK is fetched at get time, not at construction, so the provider's own scoping decides
    // whether clients share one SDK.
    return forageFactory.createClient(forageSdkProvider.get());
  }
}
