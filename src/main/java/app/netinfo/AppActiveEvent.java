/*
 * Builds the "app/active" event. The constructor stamps the time and creates an empty payload, and
 * collectDeviceProperties fills it key by key through the config's key filter. copyData and
 * toEnvelope hand senders copies rather than the live payload object.
 */
package app.netinfo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.SystemClock;

import java.util.Locale;
import java.util.TimeZone;

import device.DeviceIds;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The event that opens each device round, under "app/active": the device and app properties. Keys
 * go through the "app/active" config's overrides.
 */
public final class AppActiveEvent implements CoreEvent {
    public final long timestamp;
    public final JSONObject data;

    public AppActiveEvent() {
        this.timestamp = System.currentTimeMillis();
        this.data = new JSONObject();
    }

    /**
     * A value that cannot be read leaves its key out. A low-priority config writes nothing.
     */
    public void collectDeviceProperties(final Context context) {
        // A missing config does not stop collection; only a low-priority one does.
        FeatureConfig config = ConfigLookup.getConfigEntries("app/active");
        if (config != null && config.isLowPriority()) {
            return;
        }
        KeysOverrideFilter filter = new KeysOverrideFilter(config);
        // Each value comes from a lambda, so it is read inside the writer, one key at a time, and
        // a failing read affects only that key.
        put(filter, "deviceId", () -> DeviceIds.getId(context));
        put(filter, "manufacturer", () -> Build.MANUFACTURER);
        put(filter, "brand", () -> Build.BRAND);
        put(filter, "model", () -> Build.MODEL);
        put(filter, "device", () -> Build.DEVICE);
        put(filter, "osVersion", () -> Build.VERSION.RELEASE);
        put(filter, "sdkInt", () -> Build.VERSION.SDK_INT);
        put(filter, "locale", () -> Locale.getDefault().toLanguageTag());
        put(filter, "timeZone", () -> TimeZone.getDefault().getID());
        put(filter, "packageName", () -> context.getPackageName());
        // getPackageInfo can throw NameNotFoundException; the lambda defers that to the writer,
        // which then leaves appVersion out.
        put(filter, "appVersion", () -> context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        // Masks the debuggable bit: any nonzero result gives true.
        put(filter, "debuggable", () -> (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        // Milliseconds since boot, deep sleep included, sent as a string.
        put(filter, "uptime", () -> Long.toString(SystemClock.elapsedRealtime()));
        put(filter, "sdkVersion", () -> "2.5.0");
    }

    void put(KeysOverrideFilter filter, String key, ValueProvider provider) {
        // Keys the filter rejects are never looked up, so their providers never run.
        if (filter.isKeyAllowed(key)) {
            EventFieldWriter.putWithProvider(data, key, provider, null);
        }
    }

    @Override
    public JSONObject copyData() {
        try {
            // The round trip through text makes a deep copy, so changes to the result leave data
            // untouched.
            return new JSONObject(data.toString());
        } catch (JSONException e) {
            SdkCore.INSTANCE.reportError(String.format("Failed converting to JSON event %s", "app/active"), e.toString());
            return null;
        }
    }

    @Override
    public JSONObject toEnvelope() {
        JSONObject envelope = new JSONObject();
        // A JSONException is swallowed, so the envelope can come back with a type but no data.
        try {
            envelope.put("type", getEventType());
            envelope.put("data", copyData());
        } catch (JSONException ignored) {
        }
        return envelope;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String getEventType() {
        return "app/active";
    }
}
