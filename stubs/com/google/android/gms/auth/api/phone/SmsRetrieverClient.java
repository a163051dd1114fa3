// Stand-in for com.google.android.gms.auth.api.phone.SmsRetrieverClient (play-services-auth-api-
// phone, an AAR). startSmsRetriever / startSmsUserConsent open a five-minute wait for the app; the
// first SMS that arrives meanwhile is broadcast to the app (SMS_RETRIEVED_ACTION, status SUCCESS)
// with the message itself for the retriever, or, for user consent, with the intent of the consent
// prompt (the message in its EXTRA_SMS_MESSAGE) - consent takes only a message from the given sender
// (when one is given) that holds a 4 to 10 character code with a digit. A wait that ends unanswered
// is broadcast with status TIMEOUT. A new start replaces the app's earlier wait. The broadcasts are
// sent from the app's own process here, so they reach a receiver that asks for SEND_PERMISSION only
// where the process holds it (as Play services does).
package com.google.android.gms.auth.api.phone;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class SmsRetrieverClient {
    static final long TIMEOUT_MILLIS = 5 * 60 * 1000L;
    static final String ACTION_USER_CONSENT = "com.google.android.gms.auth.api.phone.USER_CONSENT";
    private static final Pattern CONSENT_CODE = Pattern.compile("\\b(?=[A-Za-z]*\\d)[A-Za-z0-9]{4,10}\\b");
    /**
     * Waits live only in this process's memory. Play services holds the wait itself and can wake
     * the app with its broadcast, but a wait here is lost when the process ends, and no broadcast
     * follows.
     */
    private static final Map<String, Wait> WAITS = new HashMap<>();

    private final Context context;

    SmsRetrieverClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public Task<Void> startSmsRetriever() {
        start(new Wait(false, null));
        // Completes at once. The real task can fail when Play services cannot start the wait,
        // which never happens here.
        return Tasks.forResult(null);
    }

    public Task<Void> startSmsUserConsent(String senderAddress) {
        start(new Wait(true, senderAddress));
        return Tasks.forResult(null);
    }

    private void start(Wait wait) {
        String packageName = context.getPackageName();
        synchronized (WAITS) {
            Wait earlier = WAITS.put(packageName, wait);
            if (earlier != null) earlier.cancelTimeout();
        }
        wait.timeout = () -> {
            synchronized (WAITS) {
                if (WAITS.get(packageName) != wait) return;
                WAITS.remove(packageName);
            }
            broadcast(context, new Intent().putExtra(SmsRetriever.EXTRA_STATUS, Status.RESULT_TIMEOUT));
        };
        wait.handler.postDelayed(wait.timeout, TIMEOUT_MILLIS);
    }

    static void deliver(Context context, String sender, String message) {
        Wait wait;
        synchronized (WAITS) {
            wait = WAITS.get(context.getPackageName());
            if (wait == null) return;
            if (wait.consent && ((wait.sender != null && !wait.sender.equals(sender)) || !CONSENT_CODE.matcher(message).find())) return;
            WAITS.remove(context.getPackageName());
        }
        wait.cancelTimeout();
        Intent extras = new Intent().putExtra(SmsRetriever.EXTRA_STATUS, Status.RESULT_SUCCESS);
        if (wait.consent) {
            Intent prompt = new Intent(ACTION_USER_CONSENT)
                    .setPackage("com.google.android.gms")
                    .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, message);
            extras.putExtra(SmsRetriever.EXTRA_CONSENT_INTENT, prompt);
        } else {
            extras.putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, message);
        }
        broadcast(context, extras);
    }

    private static void broadcast(Context context, Intent extras) {
        Intent intent = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION).setPackage(context.getPackageName());
        intent.putExtras(extras);
        context.sendBroadcast(intent);
    }

    private static final class Wait {
        final boolean consent;
        final String sender;
        final Handler handler = new Handler(Looper.getMainLooper());
        Runnable timeout;

        Wait(boolean consent, String sender) {
            this.consent = consent;
            this.sender = sender;
        }

        void cancelTimeout() {
            if (timeout != null) handler.removeCallbacks(timeout);
        }
    }
}
