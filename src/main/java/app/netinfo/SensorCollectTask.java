package app.netinfo;

import android.content.Context;

import java.util.ArrayList;

/**
 * One collection round: send the app-active event, then the sensors event, then queue the other
 * collectors and the analytics send.
 */
public final class SensorCollectTask implements Runnable {
    public final Context context;

    public SensorCollectTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        SdkCore core = SdkCore.INSTANCE;

        AppActiveEvent appEvent = new AppActiveEvent();
        appEvent.collectDeviceProperties(context);
        core.sendEvent(appEvent);

        SensorsEvent sensorsEvent = new SensorsEvent(System.currentTimeMillis());
        try {
            FeatureConfig config = ConfigStore.getConfig("app/sensors");
            ArrayList keysToExclude = new ArrayList();
            ArrayList keysToInclude = new ArrayList();

            // Override keys are split by template. Entries that ConfigParser.isSwitchOn accepts
            // go to the include list and the rest go to the exclude list.
            if (config != null && "event".equalsIgnoreCase(config.getFeatureType()) && config.getKeysOverride() != null) {
                for (AnalyticsCall item : config.getKeysOverride()) {
                    if (ConfigParser.isSwitchOn(item.getTemplate())) {
                        keysToInclude.add(item.getUrl());
                    } else {
                        keysToExclude.add(item.getUrl());
                    }
                }
            }

            // A low-priority config suppresses all three keys. With no config, sensors and
            // cameraInfo are added, but inputDevices is added only when listed for inclusion.
            if (config == null || !config.isLowPriority()) {
                if (!keysToExclude.contains("sensors")) {
                    sensorsEvent.data.put("sensors", DeviceInfo.getSensors(context));
                }
                if (!keysToExclude.contains("cameraInfo")) {
                    sensorsEvent.data.put("cameraInfo", DeviceInfo.getCameraInfo(context));
                }
                if (keysToInclude.contains("inputDevices")) {
                    sensorsEvent.data.put("inputDevices", DeviceInfo.getInputDevices(context));
                }
            }
        } catch (Throwable t) {
            // A failure part way through still sends the event with whatever keys were added
            // before it.
            core.reportError(String.format("Failed generating event %s", "app/sensors"), t.toString());
        }
        core.sendEvent(sensorsEvent);

        // Each submit has its own try block, so one rejected task doesn't stop the later ones.
        try {
            ThreadPools.executor.execute(new NetworkStateTask(context));
        } catch (Throwable ignored) {
        }
        try {
            ThreadPools.executor.execute(new BatteryStateTask(context));
        } catch (Throwable ignored) {
        }
        try {
            ThreadPools.executor.execute(new DeviceSettingsTask(context));
        } catch (Throwable ignored) {
        }
        try {
            ThreadPools.executor.execute(new FilesCheckTask());
        } catch (Throwable ignored) {
        }
        // Queued on the core executor rather than the shared pool, and skipped once the core has
        // finished.
        if (!core.isFinished()) {
            core.executor.execute(new AnalyticsSendTask(core, context));
        }
    }
}
