package environmentmodule;

import app.auth.AuthModule;

/**
 * Child graph of the modules component for AuthModule.
 */
public interface EnvironmentComponent {
  void inject(AuthModule module);
}
