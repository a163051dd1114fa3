package logmodule;

import reactnative.log.DaltaVanLogModule;

/**
 * Child graph of the modules component for DaltaVanLogModule.
 */
public interface LogComponent {
  void inject(DaltaVanLogModule module);
}
