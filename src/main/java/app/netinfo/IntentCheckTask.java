/*
 * When a resumed activity's intent shows where it came from, this task reports that as one track
 * event.
 */
package app.netinfo;

import android.content.Intent;
import android.net.Uri;

import model.ActionType;
import org.json.JSONObject;

/**
 * Reports how a resumed activity was reached: when its intent carries a data URI or a referrer, a
 * REFERRER track event with the action, the data and the referrer is sent.
 */
public final class IntentCheckTask implements Runnable {
    public final Intent intent;

    public IntentCheckTask(Intent intent) {
        this.intent = intent;
    }

    @Override
    public void run() {
        if (intent == null) {
            return;
        }
        try {
            Uri data = intent.getData();
            // The referrer is looked up in order: a plain "referrer" string extra, then the
            // EXTRA_REFERRER Uri, then EXTRA_REFERRER_NAME; the first one present wins.
            String referrer = intent.getStringExtra("referrer");
            if (referrer == null) {
                Uri referrerUri = intent.getParcelableExtra(Intent.EXTRA_REFERRER);
                referrer = referrerUri == null ? intent.getStringExtra(Intent.EXTRA_REFERRER_NAME) : referrerUri.toString();
            }
            if (data == null && referrer == null) {
                return;
            }
            JSONObject info = new JSONObject();
            info.put("action", intent.getAction());
            // JSONObject.put with a null value removes the key, so an intent without data leaves
            // no "data" key at all.
            info.put("data", data == null ? null : data.toString());
            info.put("referrer", referrer);
            SdkCore.INSTANCE.sendEvent(new TrackEvent(System.currentTimeMillis(), ActionType.REFERRER, info));
        } catch (Throwable e) {
            // Only the exception message is reported, with no detail argument.
            SdkCore.INSTANCE.reportError(String.format("Failed checking intent: %s", e.getMessage()), null);
        }
    }
}
