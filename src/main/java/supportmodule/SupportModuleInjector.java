package supportmodule;

import app.elbenor.ElbeNorModule;
import auth.AuthenticatedState;
import identity.IdentifierRepository;

public final class SupportModuleInjector {
  private SupportModuleInjector() {}

  public static void injectSdkAccessor(ElbeNorModule instance, AuthenticatedState authenticatedState) {
    instance.getAuthenticatedState = authenticatedState;
  }

  public static void injectIntentLauncher(ElbeNorModule instance, IdentifierRepository identifierRepository) {
    instance.identifierRepository = identifierRepository;
  }
}
