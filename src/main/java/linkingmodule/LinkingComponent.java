package linkingmodule;

import pelsanex.PelsaNexModule;

/**
 * Child graph of the modules component for PelsaNexModule.
 */
public interface LinkingComponent {
  void inject(PelsaNexModule module);
}
