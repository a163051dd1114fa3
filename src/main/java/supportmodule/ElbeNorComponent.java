/*
 * Declares the single inject call that fills an ElbeNorModule's fields.
 */
package supportmodule;

import app.elbenor.ElbeNorModule;

/**
 * Child graph of the modules component for ElbeNorModule.
 */
public interface ElbeNorComponent {
  void inject(ElbeNorModule module);
}
