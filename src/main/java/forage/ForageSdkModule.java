/*
 * Dagger factory for ForageSDK: every get delegates to ForageFactory.createSdk, and create mirrors
 * the constructor.
 */
package forage;

import com.joinforage.forage.android.ecom.services.ForageSDK;
import dagger.internal.Factory;

/**
 * The Forage SDK object.
 */
public final class ForageSdkModule implements Factory<ForageSDK> {
  public final ForageFactory forageFactory;

  public ForageSdkModule(ForageFactory forageFactory) {
    this.forageFactory = forageFactory;
  }

  public static ForageSdkModule create(ForageFactory forageFactory) {
    return new ForageSdkModule(forageFactory);
  }

  @Override
  public ForageSDK get() {
    // Whether repeated calls share one SDK depends on createSdk.
    return forageFactory.createSdk();
  }
}
