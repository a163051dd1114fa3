// Stand-in for com.google.android.gms.common.api.GoogleApi (minified b): connects the API to the
// Play-services stand-in service in this process and runs each call (D, doRead) against the
// client, answering with the call's task. b_2.a_2.d stands in for GoogleApi.Settings.DEFAULT_SETTINGS.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.IBinder;

import com.google.android.gms.location.internal.GoogleLocationManagerService;
import com.google.android.gms.tasks.Task;

import api.ApiCall;
import tasks.CompletionSource;

public abstract class b_2 {
    private final Context context;
    private final com.google.android.gms.common.api.a_2 api;

    protected b_2(Context context, com.google.android.gms.common.api.a_2 api, com.google.android.gms.common.api.a_2.d_2 options, a_2 settings) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.api = api;
    }

    /** An API that Play services does not serve fails its calls with API_UNAVAILABLE (17). */
    protected final Task D(ApiCall call) {
        CompletionSource source = new CompletionSource();
        IBinder service = "LocationServices.API".equals(api.name) ? new GoogleLocationManagerService(context) : null;
        if (service == null) {
            source.setException(new ApiException(new Status(17, "API_UNAVAILABLE: " + api.name)));
        } else {
            call.execute(api.clientBuilder.apply(service), source);
        }
        return source.getTask();
    }

    public static final class a_2 {
        public static final a_2 d = new a_2();

        private a_2() {
        }
    }
}
