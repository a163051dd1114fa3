/*
 * Builds and sends an "app/location" event for the case where location permission is absent. For
 * each key the config's KeysOverrideFilter allows, it fills placeholder coordinates and a
 * NO_PERMISSION marker. The event then adds its own fields through populate.
 */
package app.netinfo;

import android.content.Context;

public final class NoPermissionLocationTask implements Runnable {
    public final Context context;

    public NoPermissionLocationTask(final Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        LocationEvent event = new LocationEvent(System.currentTimeMillis());
        try {
            FeatureConfig config = ConfigLookup.getConfigEntries("app/location");
            KeysOverrideFilter filter = new KeysOverrideFilter(config);
            // A low-priority config returns from inside try, so no event is sent at all.
            if (config != null && config.isLowPriority()) {
                return;
            }
            // Placeholder values reported when location permission is missing
            if (filter.isKeyAllowed("longitude")) {
                event.data.put("longitude", "-99");
            }
            if (filter.isKeyAllowed("latitude")) {
                event.data.put("latitude", "-99");
            }
            if (filter.isKeyAllowed("additionalInfo")) {
                event.data.put("additionalInfo", "NO_PERMISSION");
            }
            if (filter.isKeyAllowed("isMocked")) {
                event.data.put("isMocked", "N/A");
            }
            event.populate(this.context, filter);
        } catch (Throwable e) {
            // A failure while filling is reported, but the partly filled event is still sent
            // below.
            SdkCore.instance.reportError(String.format("Failed generating event %s's no permission event", "app/location"), e.toString());
        }
        SdkCore.instance.sendEvent(event);
    }
}
