// Stand-in for com.google.android.gms.location.LocationSettingsResponse (Play services location):
// the successful answer of a settings check.
package com.google.android.gms.location;

public final class LocationSettingsResponse {
    private final LocationSettingsResult result;

    public LocationSettingsResponse(LocationSettingsResult result) {
        this.result = result;
    }

    public LocationSettingsStates getLocationSettingsStates() {
        return result.getLocationSettingsStates();
    }
}
