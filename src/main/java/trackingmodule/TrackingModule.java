package trackingmodule;

import app.updates.UpdatesManager;

/**
 * Module that starts the background updates; set by TrackingModuleInjector.
 */
public class TrackingModule {
  public UpdatesManager trackingApi;
}
