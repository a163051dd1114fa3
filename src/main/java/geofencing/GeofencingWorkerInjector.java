/*
 * Static field injection for GeofencingWorker, one method per field; geofencingApi and
 * authenticatedState are set independently of each other.
 */
package geofencing;

import app.geofence.GeofencingApi;
import auth.AuthenticatedState;
import com.mirobex.features.geofencing.GeofencingWorker;

public final class GeofencingWorkerInjector {
  private GeofencingWorkerInjector() {}

  public static void injectGeofencingApi(GeofencingWorker instance, GeofencingApi geofencingApi) {
    instance.geofencingApi = geofencingApi;
  }

  public static void injectAuthenticatedState(GeofencingWorker instance, AuthenticatedState authenticatedState) {
    instance.authenticatedState = authenticatedState;
  }
}
