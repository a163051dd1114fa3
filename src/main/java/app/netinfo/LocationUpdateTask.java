package app.netinfo;

import android.content.Context;
import android.location.Location;

public final class LocationUpdateTask implements Runnable {
    public final Context context;
    public final Location location;

    public LocationUpdateTask(Context context, Location location) {
        this.context = context;
        this.location = location;
    }

    @Override
    public void run() {
        LocationEvent event = new LocationEvent(System.currentTimeMillis());
        // The event is sent only when collectLocation reports success. Otherwise this location
        // update is dropped.
        if (event.collectLocation(context, location)) {
            SdkCore.INSTANCE.sendEvent(event);
        }
    }
}
