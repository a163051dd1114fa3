/*
 * Collects one battery snapshot per run. A low-priority "app/battery" config skips it; otherwise
 * fields come from the sticky ACTION_BATTERY_CHANGED intent and then from BatteryManager. Errors
 * are reported, and the event is sent even when it is only partly filled.
 */
package app.netinfo;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Part of a device round: the battery state from the sticky battery broadcast and the battery
 * service, under "app/battery". A low-priority config sends nothing.
 */
public final class BatteryStateTask implements Runnable {
    public final Context context;

    public BatteryStateTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        FeatureConfig config = ConfigLookup.getConfigEntries("app/battery");
        if (config != null && config.isLowPriority()) {
            return;
        }
        BatteryEvent event = new BatteryEvent(System.currentTimeMillis());
        try {
            // Registering a null receiver for a sticky broadcast only returns the last intent;
            // nothing stays registered.
            Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (battery != null) {
                int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                // Guards against missing extras and a zero scale. E.g. level 45 of scale 50 gives
                // 45 * 100 / 50 = 90, and integer division drops any fraction.
                if (level >= 0 && scale > 0) {
                    event.data.put("level", level * 100 / scale);
                }
                event.data.put("status", battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1));
                event.data.put("plugged", battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1));
                event.data.put("health", battery.getIntExtra(BatteryManager.EXTRA_HEALTH, -1));
                // The extra is in tenths of a degree Celsius, so 315 becomes 31.5; a missing extra
                // gives 0.0.
                event.data.put("temperature", battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10.0);
                event.data.put("voltage", battery.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1));
                event.data.put("technology", battery.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY));
            }
            BatteryManager manager = (BatteryManager) SystemServices.getSystemService(context, Context.BATTERY_SERVICE, BatteryManager.class);
            if (manager != null) {
                event.data.put("charging", manager.isCharging());
                // The intent's percentage wins; the service's capacity fills in only when the
                // intent gave none.
                if (!event.data.has("level")) {
                    event.data.put("level", manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY));
                }
            }
        } catch (Throwable t) {
            SdkCore.INSTANCE.reportError(String.format("Failed generating event %s", "app/battery"), t.toString());
        }
        // A failure stops the filling at that point, but the fields already put are still sent.
        SdkCore.INSTANCE.sendEvent(event);
    }
}
