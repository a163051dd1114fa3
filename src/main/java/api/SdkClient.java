/*
 * The SDK's surface toward the host app: setup, a logging switch, its callbacks, task submission
 * and five tracking calls that differ in how much detail they carry.
 */
package api;

import android.app.Application;

import listener.Callbacks;
import model.AccountId;
import model.ActionType;
import model.NavigationType;

import org.json.JSONObject;

/**
 * What the SDK offers its host. The tracking calls return false when the SDK has already finished
 * (failed or stopped) and true once the event is queued.
 */
public interface SdkClient {
    boolean trackEventWithPayload(ActionType action, JSONObject payload);

    /**
     * The four trailing strings share one type, so only their position tells them apart.
     */
    boolean trackNavigation(NavigationType page, String title, String id, String category, String other);

    boolean trackNavigationSimple(NavigationType page, String title);

    boolean trackEvent(ActionType action);

    boolean trackEventWithString(ActionType action, String value);

    void setLoggingEnabled(boolean enabled);

    Callbacks getCallbacks();

    void initialize(Application app, String siteId, String mobileUid);

    boolean submitTask(AccountId accountId, String content);
}
