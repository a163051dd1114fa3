/*
 * One-method contract for injecting a ConsentModule instance.
 */
package imagemodule;

import consent.ConsentModule;

/**
 * Child graph of the modules component for ConsentModule.
 */
public interface ConsentComponent {
  void inject(ConsentModule module);
}
