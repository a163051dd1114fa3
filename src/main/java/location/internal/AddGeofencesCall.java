/*
 * Carries a geofencing request and its PendingIntent to the service side; accept hands both to
 * addGeofences, together with the completion source passed in.
 */
package location.internal;

import android.app.PendingIntent;

import com.google.android.gms.location.GeofencingRequest;

import api.RemoteCall;
import tasks.CompletionSource;

/**
 * Adds the geofences when the API runs this call against a connected service.
 */
public final class AddGeofencesCall implements RemoteCall {
   public final GeofencingRequest request;
   public final PendingIntent intent;

   /**
    * Both values are stored as given, null included, and reused on every accept.
    */
   public AddGeofencesCall(GeofencingRequest request, PendingIntent intent) {
      this.request = request;
      this.intent = intent;
   }

   @Override
   public final void accept(Object service, Object source) {
      // The service must be a GeofencingService and the source a CompletionSource. Any other type
      // fails with ClassCastException.
      CompletionSource completionSource = (CompletionSource)source;
      ((GeofencingService)service).addGeofences(this.request, this.intent, completionSource);
   }
}
