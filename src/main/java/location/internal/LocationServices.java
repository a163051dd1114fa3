/*
 * Holds the single Api descriptor, "LocationServices.API", built with the
 * GoogleLocationManagerProxy constructor; the class can't be instantiated.
 */
package location.internal;

import com.google.android.gms.common.api.Api;

/**
 * The location API: its client talks to the location service through GoogleLocationManagerProxy.
 */
public final class LocationServices {
   public static final Api API = new Api("LocationServices.API", GoogleLocationManagerProxy::new);

   private LocationServices() {
   }
}
