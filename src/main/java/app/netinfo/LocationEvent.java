/*
 * Builds the "app/location" event. collectLocation writes fields from a Location fix, and then
 * populate adds device-level location state, each key only when the config's KeysOverrideFilter
 * allows it. The collected object is never sent as is: copyData hands out a deep copy, and
 * toEnvelope and toJson wrap that copy with the event type.
 */
package app.netinfo;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Location event under "app/location". Keys go through the "app/location" config's overrides.
 */
public final class LocationEvent implements SdkEvent {
    public final long timestamp;
    public final JSONObject data;

    public LocationEvent(long timestamp) {
        this(timestamp, new JSONObject());
    }

    public LocationEvent(long timestamp, JSONObject data) {
        this.timestamp = timestamp;
        this.data = data;
    }

    /**
     * Writes the fix and then populate's fields. False, with nothing written, when there is no fix or
     * the config is low priority.
     */
    public boolean collectLocation(Context context, Location location) {
        if (location == null) {
            return false;
        }
        try {
            // The config may be missing; the filter is then built from null, and only the
            // low-priority check is skipped.
            FeatureConfig config = ConfigLookup.getConfigEntries("app/location");
            if (config != null && config.isLowPriority()) {
                return false;
            }
            KeysOverrideFilter filter = new KeysOverrideFilter(config);
            if (filter.isKeyAllowed("latitude")) {
                data.put("latitude", location.getLatitude());
            }
            if (filter.isKeyAllowed("longitude")) {
                data.put("longitude", location.getLongitude());
            }
            // Optional fix fields are written only when the fix actually has them, so a fix
            // without altitude simply lacks that key.
            if (filter.isKeyAllowed("accuracy") && location.hasAccuracy()) {
                // The float is widened to double before it is stored.
                data.put("accuracy", (double) location.getAccuracy());
            }
            if (filter.isKeyAllowed("altitude") && location.hasAltitude()) {
                data.put("altitude", location.getAltitude());
            }
            if (filter.isKeyAllowed("speed") && location.hasSpeed()) {
                // As with accuracy, the float speed is widened to double.
                data.put("speed", (double) location.getSpeed());
            }
            if (filter.isKeyAllowed("provider")) {
                data.put("provider", location.getProvider());
            }
            if (filter.isKeyAllowed("fixTime")) {
                // The fix time is stored as a string of epoch milliseconds, for example
                // "1700000000000".
                data.put("fixTime", Long.toString(location.getTime()));
            }
            if (filter.isKeyAllowed("isMocked")) {
                // Location.isMock exists from API 31 (S); older devices use isFromMockProvider.
                data.put("isMocked", Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? location.isMock() : location.isFromMockProvider());
            }
            // Populate runs only after a fix was written and the config allowed it, so device
            // state is never reported without a fix.
            populate(context, filter);
            return true;
        } catch (Throwable e) {
            SdkCore.INSTANCE.reportError(String.format("Failed generating event %s", "app/location"), e.toString());
            return false;
        }
    }

    /**
     * Adds what does not come from a fix: the granted permission ("fine", "coarse" or "none"),
     * whether location is on, and the enabled providers.
     */
    public void populate(Context context, KeysOverrideFilter filter) throws JSONException {
        if (filter.isKeyAllowed("permission")) {
            String permission = "none";
            // Fine is checked first, so an app holding both permissions reports "fine".
            if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                permission = "fine";
            } else if (context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                permission = "coarse";
            }
            data.put("permission", permission);
        }
        // Without a LocationManager, the enabled flag and the provider list are left out and no
        // error is raised.
        LocationManager manager = (LocationManager) SystemServices.getSystemService(context, Context.LOCATION_SERVICE, LocationManager.class);
        if (manager != null) {
            if (filter.isKeyAllowed("locationEnabled")) {
                data.put("locationEnabled", manager.isLocationEnabled());
            }
            if (filter.isKeyAllowed("providers")) {
                // getProviders(true) lists only the providers that are currently enabled.
                data.put("providers", new JSONArray(manager.getProviders(true)));
            }
        }
    }

    @Override
    public JSONObject copyData() {
        try {
            // Round-tripping through a string gives a deep copy, so changing the returned object
            // never touches data; the result is null if parsing fails.
            return new JSONObject(data.toString());
        } catch (JSONException e) {
            SdkCore.INSTANCE.reportError(String.format("Failed converting to JSON event %s", "app/location"), e.toString());
            return null;
        }
    }

    @Override
    public JSONObject toEnvelope() {
        JSONObject envelope = new JSONObject();
        try {
            envelope.put("type", getEventType());
            // When copyData returns null, put removes the key, leaving an envelope with only
            // "type".
            envelope.put("data", copyData());
        } catch (JSONException ignored) {
        }
        return envelope;
    }

    @Override
    public JSONObject toJson() {
        // Serializes the same way as toEnvelope.
        return toEnvelope();
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String getEventType() {
        return "app/location";
    }
}
