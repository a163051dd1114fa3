/*
 * A RemoteCall carrying one LocationSettingsRequest: accept casts its untyped arguments to the
 * LocationManagerService and CompletionSource, sends the request with an anonymous
 * SettingsResultStub as callback, and that stub settles the source when the service answers.
 */
package location.internal;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsResult;

import api.RemoteCall;
import tasks.CompletionSource;

/**
 * Asks the location service whether the settings satisfy the request. A success status completes
 * the task with the response; any other fails it with an ApiException carrying the status.
 */
public final class LocationSettingsCall implements RemoteCall {
   public final LocationSettingsRequest request;

   public LocationSettingsCall(LocationSettingsRequest request) {
      this.request = request;
   }

   @Override
   public final void accept(Object service, Object source) {
      // Final so the anonymous callback, which runs later when the answer arrives, can reach it.
      final CompletionSource completionSource = (CompletionSource)source;
      ((LocationManagerService)service).checkLocationSettings(this.request, new SettingsResultStub() {
         @Override
         public void onLocationSettingsResult(LocationSettingsResult result) {
            // Only the status decides the outcome; on failure nothing but the status reaches the
            // ApiException.
            Status status = result.getStatus();
            if(status.isSuccess()) {
               completionSource.setResult(new LocationSettingsResponse(result));
            } else {
               completionSource.setException(new ApiException(status));
            }
         }
      }, null);
   }
}
