/*
 * Returns a stable device id: the platform's Android id when present, else a UUID created once and
 * kept in private preferences.
 */
package device;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * The device's unique id: the Android id when the device has one, otherwise a random UUID made once
 * and kept in the preferences file "aldabex_device_ids".
 */
public final class DeviceIds {
    public static String getId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // TextUtils.isEmpty treats null and empty alike, so both fall through to the stored id.
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        SharedPreferences prefs = context.getSharedPreferences("aldabex_device_ids", Context.MODE_PRIVATE);
        // Locking the class makes the read-then-create step atomic within the process, so
        // concurrent first calls share one UUID.
        synchronized (DeviceIds.class) {
            String id = prefs.getString("device_id", null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                // commit writes synchronously, so the id is on disk before it is returned.
                prefs.edit().putString("device_id", id).commit();
            }
            return id;
        }
    }
}
