/*
 * Plain holder: session stays null until the injector assigns the public field.
 */
package navigation;

import authapi.AuthSessionApi;

/**
 * Module that reads the signed-in session; set by NavigationModuleInjector.
 */
public class NavigationModule {
  public AuthSessionApi session;
}
