/*
 * Static field injection for ConsentModule: writes the given ConsentManager into its repository
 * field.
 */
package imagemodule;

import consent.ConsentManager;
import consent.ConsentModule;

public final class ConsentModuleInjector {
  private ConsentModuleInjector() {}

  public static void injectRepository(ConsentModule instance, ConsentManager repository) {
    instance.repository = repository;
  }
}
