/*
 * Plain holder: the repository field stays null until the injector assigns it.
 */
package pushmodule;

import consent.ConsentRepository;

/**
 * Module that reads the user's consent before it touches push tokens; set by PushModuleInjector.
 */
public class PushModule {
  public ConsentRepository pushTokenRepository;
}
