/*
 * Sends two events per run that share one timestamp. The display list is sent even when reading it
 * failed; the settings event is sent only when the collector returns something.
 */
package app.netinfo;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.util.DisplayMetrics;
import android.view.Display;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Part of a device round: the displays ("app/display") and, when the "deviceSettings" config names
 * any, the system settings ("app/settings").
 */
public final class DeviceSettingsTask implements Runnable {
    public final Context context;

    public DeviceSettingsTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        // Taken once, so the display and settings events carry the same time.
        long now = System.currentTimeMillis();
        DisplayEvent display = new DisplayEvent(now);
        try {
            JSONArray displays = new JSONArray();
            DisplayManager manager = SystemServices.getDisplayManager(context);
            if (manager != null) {
                for (Display item : manager.getDisplays()) {
                    DisplayMetrics metrics = new DisplayMetrics();
                    // getRealMetrics gives the full display size, including system decorations,
                    // unlike getMetrics.
                    item.getRealMetrics(metrics);
                    JSONObject entry = new JSONObject();
                    entry.put("id", item.getDisplayId());
                    entry.put("name", item.getName());
                    entry.put("width", metrics.widthPixels);
                    entry.put("height", metrics.heightPixels);
                    entry.put("densityDpi", metrics.densityDpi);
                    entry.put("refreshRate", (double) item.getRefreshRate());
                    entry.put("state", item.getState());
                    entry.put("rotation", item.getRotation());
                    displays.put(entry);
                }
            }
            // Displays are added only after the loop completes, so a failure mid-loop sends the
            // event without any displays key.
            display.data.put("displays", displays);
        } catch (Throwable t) {
            SdkCore.INSTANCE.reportError(String.format("Failed generating event %s", "app/display"), t.toString());
        }
        // Sent whether or not collection failed, so each run yields a display event.
        SdkCore.INSTANCE.sendEvent(display);
        JSONObject settings = SettingsCollector.collectDeviceSettings(context);
        // A null from the collector means no settings event for this run.
        if (settings != null) {
            SdkCore.INSTANCE.sendEvent(new SettingsEvent(now, settings));
        }
    }
}
