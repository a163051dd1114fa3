// Stand-in for Braze's SDK entry point (com.braze.Braze, an AAR): one instance per process that
// keeps the push token and the advertising id it is given. The SDK can be disabled and enabled
// again, process-wide, as Braze's own switch; while disabled it takes nothing. In-app messages are
// made from their JSON (deserializeInAppMessageString), as Braze makes those its server sends.
package com.braze;

import android.content.Context;
import com.braze.models.inappmessage.IInAppMessage;
import com.braze.models.inappmessage.InAppMessageModal;
import org.json.JSONException;
import org.json.JSONObject;

public class Braze {
    private static volatile boolean disabled;
    private static Braze instance;

    private volatile String registeredPushToken;
    private volatile String googleAdvertisingId;
    private volatile boolean adTrackingLimited;

    private Braze() {
    }

    public static synchronized Braze getInstance(Context context) {
        if (instance == null) {
            instance = new Braze();
        }
        return instance;
    }

    public static void enableSdk(Context context) {
        disabled = false;
    }

    /**
     * Kept only in a static field, so the disabled state ends with the process; Braze's own
     * disableSdk keeps the SDK disabled across app restarts until enableSdk is called.
     */
    public static void disableSdk(Context context) {
        disabled = true;
    }

    public static boolean isDisabled() {
        return disabled;
    }

    public void setRegisteredPushToken(String token) {
        if (!disabled) {
            registeredPushToken = token;
        }
    }

    public String getRegisteredPushToken() {
        return registeredPushToken;
    }

    public void setGoogleAdvertisingId(String id, boolean limitAdTracking) {
        if (!disabled) {
            googleAdvertisingId = id;
            adTrackingLimited = limitAdTracking;
        }
    }

    /** The message the JSON describes; null for JSON that cannot be read. */
    public IInAppMessage deserializeInAppMessageString(String json) {
        try {
            return new InAppMessageModal(new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
    }
}
