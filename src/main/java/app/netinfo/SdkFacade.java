package app.netinfo;

import android.app.Application;

import java.util.concurrent.ExecutorService;

import api.SdkClient;
import listener.Callbacks;
import model.AccountId;
import model.ActionType;
import model.NavigationType;
import model.SdkSettings;

import org.json.JSONObject;

/**
 * Public entry point; each call forwards to the shared SdkCore. Tracking methods return false only
 * when the core is already in a finished state (3, 4 or 5).
 */
public class SdkFacade implements SdkClient {
    public static final SdkFacade INSTANCE;
    public static final SdkCore core;
    public static final Callbacks callbacks;

    static {
        // loads the version holder before the singletons are created
        int v = SdkVersion.versionCode;
        INSTANCE = new SdkFacade();
        core = SdkCore.INSTANCE;
        callbacks = new Callbacks();
    }

    public static SdkClient getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean trackEventWithPayload(ActionType action, JSONObject payload) {
        // The timestamp is taken at call time, before the event is queued, so queue delay does not
        // shift it.
        return core.sendEvent(new TrackEvent(System.currentTimeMillis(), action, payload));
    }

    @Override
    public boolean trackNavigation(NavigationType page, String title, String id, String category, String other) {
        // makes sure the shared worker pool is created
        ExecutorService executor = ThreadPools.executor;
        PageViewEvent e = new PageViewEvent();
        // pageName becomes the suffix of the event type and of the "nav/" config key, so it is
        // normalized before either is built.
        e.pageName = DeviceUtils.normalize(page.toString());
        e.pageTitle = title;
        e.pageId = id;
        e.pageCategory = category;
        e.other = other;
        return core.sendEvent(e);
    }

    @Override
    public boolean trackNavigationSimple(NavigationType page, String title) {
        // The id, category and other fields go in as null; JSONObject.put with a null value
        // removes the key, so these fields are left out of the payload.
        return trackNavigation(page, title, null, null, null);
    }

    @Override
    public boolean trackEvent(ActionType action) {
        return core.sendEvent(new TrackEvent(System.currentTimeMillis(), action));
    }

    @Override
    public boolean trackEventWithString(ActionType action, String value) {
        return core.sendEvent(new TrackEvent(System.currentTimeMillis(), action, value));
    }

    @Override
    public void setLoggingEnabled(boolean enabled) {
        synchronized (SdkLog.class) {
            SdkLog.enabled = enabled;
        }
    }

    @Override
    public Callbacks getCallbacks() {
        return callbacks;
    }

    @Override
    public void initialize(Application app, String siteId, String secretKey) {
        initWithConfig(app, siteId, secretKey, "");
    }

    @Override
    public boolean submitTask(AccountId accountId, String content) {
        // Refuses work once the core has finished. A true result means only that the task was
        // queued, not that it ran.
        if (core.isFinished()) {
            return false;
        }
        core.executor.execute(new AccountSubmitTask(core, accountId, content));
        return true;
    }

    public void initWithConfig(Application app, String siteId, String sdkKey, String tag) {
        try {
            // Any exception from building settings or from initializing is swallowed, so this
            // method never signals failure to its caller.
            SdkSettings settings = SettingsFactory.create(siteId, sdkKey, tag);
            initFromOptions(app, settings);
        } catch (Exception e) {}
    }

    public void initFromOptions(Application app, SdkSettings settings) {
        try {
            core.initialize(app, settings);
            // Logged once core.initialize returns without throwing. Initialization itself runs on
            // the executor, so this line does not mean it succeeded.
            SdkLog.log("AldabexSDK", String.format("[AldabexSDK] Version %s (%s)", "2.5.0", Integer.valueOf(SdkVersion.versionCode)));
        } catch (Exception e) {}
    }
}
