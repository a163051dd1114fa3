package supportmodule;

import app.elbenor.ElbeNorModule;

/**
 * Child graph of the modules component for ElbeNorModule.
 */
public interface SupportComponent {
  void inject(ElbeNorModule module);
}
