package location.internal;

/**
 * The location API: its client talks to the location service through GoogleLocationManagerProxy.
 */
public final class LocationServices {
   public static final com.google.android.gms.common.api.a_2 API = new com.google.android.gms.common.api.a_2("LocationServices.API", GoogleLocationManagerProxy::new);

   private LocationServices() {
   }
}
