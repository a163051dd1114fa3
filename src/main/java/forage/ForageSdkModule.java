package forage;

import dagger.internal.Factory;
import la0.d_2;

/**
 * The Forage SDK object.
 */
public final class ForageSdkModule implements Factory<d_2> {
  public final ForageFactory forageFactory;

  public ForageSdkModule(ForageFactory forageFactory) {
    this.forageFactory = forageFactory;
  }

  public static ForageSdkModule create(ForageFactory forageFactory) {
    return new ForageSdkModule(forageFactory);
  }

  @Override
  public d_2 get() {
    return forageFactory.createSdk();
  }
}
