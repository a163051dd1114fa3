// Stand-in for com.google.android.gms.auth.api.phone.SmsRetriever (play-services-auth-api-phone,
// an AAR): the broadcast action, permission and extras of the SMS retriever, and getClient. Play
// services is not on the device here: an incoming SMS reaches the stand-in through onSmsReceived,
// which is what the phone's SMS stack would hand on.
package com.google.android.gms.auth.api.phone;

import android.content.Context;

public final class SmsRetriever {
    public static final String SMS_RETRIEVED_ACTION = "com.google.android.gms.auth.api.phone.SMS_RETRIEVED";
    public static final String SEND_PERMISSION = "com.google.android.gms.auth.api.phone.permission.SEND";
    public static final String EXTRA_SMS_MESSAGE = "com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE";
    public static final String EXTRA_STATUS = "com.google.android.gms.auth.api.phone.EXTRA_STATUS";
    public static final String EXTRA_CONSENT_INTENT = "com.google.android.gms.auth.api.phone.EXTRA_CONSENT_INTENT";

    private SmsRetriever() {
    }

    public static SmsRetrieverClient getClient(Context context) {
        return new SmsRetrieverClient(context);
    }

    /** An SMS from sender has arrived on the device. */
    public static void onSmsReceived(Context context, String sender, String message) {
        SmsRetrieverClient.deliver(context.getApplicationContext(), sender, message);
    }
}
