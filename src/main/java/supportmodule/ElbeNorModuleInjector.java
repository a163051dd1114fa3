/*
 * Static setters for an ElbeNorModule's fields. The authenticated state goes into the field named
 * getAuthenticatedState, and each call replaces the earlier value.
 */
package supportmodule;

import app.elbenor.ElbeNorModule;
import auth.AuthenticatedState;
import identity.IdentifierRepository;

public final class ElbeNorModuleInjector {
  private ElbeNorModuleInjector() {}

  public static void injectAuthenticatedState(ElbeNorModule instance, AuthenticatedState authenticatedState) {
    instance.getAuthenticatedState = authenticatedState;
  }

  public static void injectIdentifierRepository(ElbeNorModule instance, IdentifierRepository identifierRepository) {
    instance.identifierRepository = identifierRepository;
  }
}
