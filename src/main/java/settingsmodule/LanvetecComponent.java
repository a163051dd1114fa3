/*
 * Declares the one inject call that fills a LanvetecModule's fields.
 */
package settingsmodule;

import app.lanvetec.LanvetecModule;

/**
 * Child graph of the modules component for LanvetecModule.
 */
public interface LanvetecComponent {
  void inject(LanvetecModule module);
}
