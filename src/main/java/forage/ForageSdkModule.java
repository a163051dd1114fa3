package forage;

import dagger.internal.Factory;
import foragesdk.ForageSdk;

/**
 * The Forage SDK object.
 */
public final class ForageSdkModule implements Factory<ForageSdk> {
  public final ForageFactory forageFactory;

  public ForageSdkModule(ForageFactory forageFactory) {
    this.forageFactory = forageFactory;
  }

  public static ForageSdkModule create(ForageFactory forageFactory) {
    return new ForageSdkModule(forageFactory);
  }

  @Override
  public ForageSdk get() {
    return forageFactory.createSdk();
  }
}
