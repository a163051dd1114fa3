// Stand-in for com.google.android.gms.auth.api.identity.SignInClient (play-services-auth, an AAR),
// for the phone-number hint: getPhoneNumberHintIntent gives the PendingIntent of Play services'
// number picker, and getPhoneNumberFromIntent reads the picker's answer - its "status" extra (a
// Status) and the chosen number in "phone_number_hint_result". An answer without a status is a
// dismissed picker (RESULT_CANCELED); a failed status is thrown as it is.
package com.google.android.gms.auth.api.identity;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SignInClient {
    static final String ACTION_PHONE_NUMBER_HINT = "com.google.android.gms.auth.api.identity.PHONE_NUMBER_HINT";
    static final String EXTRA_STATUS = "status";
    static final String EXTRA_PHONE_NUMBER = "phone_number_hint_result";

    private final Context context;

    SignInClient(Context context) {
        this.context = context;
    }

    public Task<PendingIntent> getPhoneNumberHintIntent(GetPhoneNumberHintIntentRequest request) {
        Intent picker = new Intent(ACTION_PHONE_NUMBER_HINT).setPackage("com.google.android.gms");
        // The task here is already complete when returned. The real client asks Play services for
        // the intent, so its task can finish later or fail.
        return Tasks.forResult(PendingIntent.getActivity(context, 0, picker, PendingIntent.FLAG_IMMUTABLE));
    }

    public String getPhoneNumberFromIntent(Intent data) throws ApiException {
        Status status = data == null ? null : data.getParcelableExtra(EXTRA_STATUS, Status.class);
        if (status == null) throw new ApiException(Status.RESULT_CANCELED);
        if (!status.isSuccess()) throw new ApiException(status);
        String phoneNumber = data.getStringExtra(EXTRA_PHONE_NUMBER);
        if (phoneNumber == null) throw new ApiException(Status.RESULT_INTERNAL_ERROR);
        return phoneNumber;
    }
}
