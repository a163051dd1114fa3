/*
 * Exposes the location settings check as a GoogleApi client bound to LocationServices.API, with no
 * options and default settings.
 */
package location.internal;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.tasks.Task;

import api.ApiCall;
import locationapi.SettingsApi;

public final class LocationSettingsClient extends GoogleApi implements SettingsApi {
   public LocationSettingsClient(Context context) {
      super(context, LocationServices.API, Api.ApiOptions.NO_OPTIONS, GoogleApi.Settings.DEFAULT_SETTINGS);
   }

   @Override
   public final Task checkLocationSettings(LocationSettingsRequest request) {
      // Wraps a LocationSettingsCall in an ApiCall tagged with method key 2426, runs it as a read
      // and returns its Task.
      return this.doRead(ApiCall.builder().run(new LocationSettingsCall(request)).setMethodKey(2426).build());
   }
}
