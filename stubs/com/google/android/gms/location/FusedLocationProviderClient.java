// Stand-in for com.google.android.gms.location.FusedLocationProviderClient (Play services
// location). getCurrentLocation answers from the platform LocationManager (Robolectric's under
// test, where a run or test sets the location): the newest fix any enabled provider holds, or null
// when there is none. Without a location permission it throws SecurityException, as the service
// does. The priority does not narrow the providers.
package com.google.android.gms.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FusedLocationProviderClient {
    private final Context context;

    public FusedLocationProviderClient(Context context) {
        this.context = context;
    }

    /**
     * Here the token is ignored and the task is already complete with a cached fix, whereas Play
     * services works out a current location asynchronously and can be cancelled through the token.
     */
    public Task<Location> getCurrentLocation(int priority, CancellationToken cancellationToken) {
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("Client must have ACCESS_COARSE_LOCATION or ACCESS_FINE_LOCATION permission");
        }
        LocationManager locationManager = context.getSystemService(LocationManager.class);
        Location newest = null;
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return Tasks.forResult(newest);
    }
}
