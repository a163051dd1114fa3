/*
 * Static helper that assigns the given UpdatesManager to the module's lateinit trackingApi field.
 */
package trackingmodule;

import app.updates.UpdatesManager;

public final class TrackingModuleInjector {
  private TrackingModuleInjector() {}

  public static void injectTrackingApi(TrackingModule instance, UpdatesManager trackingApi) {
    instance.trackingApi = trackingApi;
  }
}
