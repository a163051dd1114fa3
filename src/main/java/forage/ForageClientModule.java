package forage;

import app.forage.payment.ForageClient;
import dagger.internal.Factory;
import dagger.internal.Provider;
import la0.d_2;

/**
 * The Forage client over the SDK object.
 */
public final class ForageClientModule implements Factory<ForageClient> {
  public final ForageFactory forageFactory;
  public final Provider<d_2> forageSdkProvider;

  public ForageClientModule(ForageFactory forageFactory, Provider<d_2> forageSdkProvider) {
    this.forageFactory = forageFactory;
    this.forageSdkProvider = forageSdkProvider;
  }

  public static ForageClientModule create(ForageFactory forageFactory, Provider<d_2> forageSdkProvider) {
    return new ForageClientModule(forageFactory, forageSdkProvider);
  }

  @Override
  public ForageClient get() {
    return forageFactory.createClient(forageSdkProvider.get());
  }
}
