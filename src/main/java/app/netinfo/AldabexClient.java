package app.netinfo;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.HandlerThread;

import java.lang.ref.WeakReference;

import model.SdkSettings;
import org.json.JSONObject;

/**
 * The process-wide client behind the core (also reached as CoreHolder.instance): the applied
 * settings and config, the request sender, the events buffer and the handler thread that device
 * rounds and buffer flushes run on. The helpers are built by SdkInitTask on the first successful
 * initialization.
 */
public final class AldabexClient extends CoreHolder {
    public static final AldabexClient instance = new AldabexClient();

    /**
     * Read and written under this object's lock.
     */
    public SdkSettings settings = null;
    public final ConfigLookup configLookup = new ConfigLookup();
    public RequestSender requestSender = null;
    public EventBuffer eventsBuffer = null;
    public HandlerThread handlerThread = null;
    public Handler handler = null;
    public WeakReference<Context> contextRef = null;
    public long startTime = 0;
    public long lastAnalyticsSend = 0;
    public volatile InitResult lastResult = null;
    public volatile int lastActivityEvent = 0;

    private AldabexClient() {
        CoreHolder.instance = this;
    }

    /**
     * True when the helpers are built, the handler thread is alive and the application context is
     * still held. With quiet false, a client that is not ready says so in the log.
     */
    public boolean checkReady(boolean quiet) {
        boolean ready = requestSender != null && eventsBuffer != null && handler != null
                && handlerThread != null && handlerThread.isAlive()
                && contextRef != null && contextRef.get() != null;
        if (!ready && !quiet) {
            SdkLog.logInfo("AldabexClient", "SDK is not ready");
        }
        return ready;
    }

    @Override
    public boolean isReady() {
        return checkReady(true);
    }

    @Override
    public synchronized SdkSettings getSettings() {
        return settings;
    }

    /**
     * Takes the loaded settings and the remote features; false when the storage has no settings.
     */
    public boolean applyConfig(Storage storage) {
        if (storage == null || storage.settings == null) {
            return false;
        }
        try {
            synchronized (this) {
                settings = storage.settings;
            }
            ConfigStore.update(storage.local ? null : storage.getFeatures());
            RequestSender sender = requestSender;
            if (sender != null) {
                sender.refreshHeaders();
            }
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public void storeContext(Context context) {
        contextRef = new WeakReference<>(context);
    }

    @Override
    public void onInit(InitResult result, Object payload) {
        notifyResult(result, payload);
    }

    public void notifyResult(InitResult result, Object payload) {
        lastResult = result;
        SdkLog.logInfo("AldabexClient", String.format("Initialization result: %s", result));
    }

    /**
     * First successful initialization: starts a device round and the location updates.
     */
    public void onInitialized() {
        notifyResult(InitResult.INIT_SUCCESS, null);
        Context context = contextRef == null ? null : contextRef.get();
        if (context == null || handler == null) {
            return;
        }
        handler.post(new SensorCollectTask(context));
        registerLocation(context);
    }

    /**
     * Without a location permission one placeholder location event is sent; with one, the last known
     * fix is sent and later fixes follow at most every LOCATION_REFRESH_RATIO_SECONDS /
     * LOCATION_REFRESH_RATIO_METERS.
     */
    void registerLocation(final Context context) {
        SdkSettings current = getSettings();
        if (current == null || !current.getBoolean(ConfigKey.SHOULD_REGISTER_FOR_LOCATION_UPDATES)) {
            return;
        }
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ThreadPools.executor.execute(new NoPermissionLocationTask(context));
            return;
        }
        LocationManager manager = (LocationManager) SystemServices.getSystemService(context, Context.LOCATION_SERVICE, LocationManager.class);
        if (manager == null) {
            return;
        }
        try {
            Location best = null;
            for (String provider : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (best == null || last.getTime() > best.getTime())) {
                    best = last;
                }
            }
            if (best != null) {
                ThreadPools.executor.execute(new LocationUpdateTask(context, best));
            }
            manager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER,
                    current.getInt(ConfigKey.LOCATION_REFRESH_RATIO_SECONDS) * 1000L,
                    current.getInt(ConfigKey.LOCATION_REFRESH_RATIO_METERS),
                    new LocationListener() {
                        @Override
                        public void onLocationChanged(Location location) {
                            ThreadPools.executor.execute(new LocationUpdateTask(context, location));
                        }
                    }, handlerThread.getLooper());
        } catch (Throwable e) {
            reportError(String.format("AldabexClient::registerLocation() -> got exception: %s", e.getMessage()), null);
        }
    }

    /**
     * Buffers the event and, with flush set, sends what the buffer holds. Nothing is sent while the
     * settings say the SDK is disabled.
     */
    @Override
    public void sendEvent(CoreEvent event, boolean flush) {
        SdkSettings current = getSettings();
        if (event == null || current == null || !current.isEnabled()) {
            return;
        }
        EventBuffer buffer = eventsBuffer;
        if (buffer == null) {
            forwardEvent(event);
            return;
        }
        buffer.add(event);
        if (flush) {
            buffer.flush();
        }
    }

    /**
     * Sends one event, with the identity fields added, to the events endpoint.
     */
    public void forwardEvent(CoreEvent event) {
        RequestSender sender = requestSender;
        SdkSettings current = getSettings();
        if (sender == null || current == null || current.getEventsUrl().isEmpty()) {
            return;
        }
        sender.send(current.getEventsUrl(), sender.addIdentityFields(event));
    }

    /**
     * Logs the error and reports it to the error endpoint once the request sender exists.
     */
    @Override
    public void reportError(String message, String extra) {
        SdkLog.logInfo("AldabexClient", message);
        RequestSender sender = requestSender;
        SdkSettings current = getSettings();
        if (sender == null || current == null || current.getErrorsUrl().isEmpty()) {
            return;
        }
        JSONObject report = new JSONObject();
        try {
            report.put("message", message);
            report.put("extra", extra);
            report.put("siteID", current.getSiteId());
            report.put("mobileUID", current.getMobileUid());
            report.put("sdkVersion", "2.5.0");
            report.put("timestamp", Long.toString(System.currentTimeMillis()));
        } catch (Exception ignored) {
        }
        sender.send(current.getErrorsUrl(), report);
    }

    public void logError(String message, String extra) {
        reportError(message, extra);
    }

    /**
     * A resumed activity (3) starts a device round; a paused one (4) sends what the buffer holds.
     */
    @Override
    public void recordActivityEvent(int eventType, Context context) {
        lastActivityEvent = eventType;
        Handler current = handler;
        if (ActivityEventType.matches(eventType, 3) && current != null) {
            current.post(new SensorCollectTask(context));
        } else if (ActivityEventType.matches(eventType, 4) && eventsBuffer != null) {
            eventsBuffer.flush();
        }
    }
}
