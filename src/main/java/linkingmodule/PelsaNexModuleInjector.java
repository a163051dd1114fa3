/*
 * Static field injection for PelsaNexModule: writes the given IdentifierRepository into its
 * identifierRepository field.
 */
package linkingmodule;

import identity.IdentifierRepository;
import pelsanex.PelsaNexModule;

public final class PelsaNexModuleInjector {
  private PelsaNexModuleInjector() {}

  public static void injectIdentifierRepository(PelsaNexModule instance, IdentifierRepository identifierRepository) {
    instance.identifierRepository = identifierRepository;
  }
}
