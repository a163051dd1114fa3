package linkingmodule;

import identity.IdentifierRepository;
import pelsanex.PelsaNexModule;

public final class LinkingModuleInjector {
  private LinkingModuleInjector() {}

  public static void injectIntentLauncher(PelsaNexModule instance, IdentifierRepository identifierRepository) {
    instance.identifierRepository = identifierRepository;
  }
}
