/*
 * Callers get a Task rather than passing a callback, so the result is read through listeners added
 * to the task.
 */
package locationapi;

import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.tasks.Task;

/**
 * Checks whether the device's location settings satisfy a request. The task succeeds with a
 * LocationSettingsResponse or fails with an ApiException carrying the status.
 */
public interface SettingsApi {
   Task checkLocationSettings(LocationSettingsRequest request);
}
