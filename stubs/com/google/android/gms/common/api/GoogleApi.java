// Stand-in for com.google.android.gms.common.api.GoogleApi: connects the API to the Play-services
// stand-in service in this process and runs each call (doRead) against the client, answering with
// the call's task; GoogleApi.Settings.DEFAULT_SETTINGS is its only settings value.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.IBinder;

import com.google.android.gms.location.internal.GoogleLocationManagerService;
import com.google.android.gms.tasks.Task;

import api.ApiCall;
import tasks.CompletionSource;

public abstract class GoogleApi {
    private final Context context;
    private final Api api;

    /**
     * Options and settings are ignored here. The real GoogleApi keeps both for its calls.
     */
    protected GoogleApi(Context context, Api api, Api.ApiOptions options, Settings settings) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.api = api;
    }

    /** An API that Play services does not serve fails its calls with API_UNAVAILABLE (17). */
    protected final Task doRead(ApiCall call) {
        CompletionSource source = new CompletionSource();
        IBinder service = "LocationServices.API".equals(api.name) ? new GoogleLocationManagerService(context) : null;
        if (service == null) {
            source.setException(new ApiException(new Status(17, "API_UNAVAILABLE: " + api.name)));
        } else {
            call.execute(api.clientBuilder.apply(service), source);
        }
        return source.getTask();
    }

    public static final class Settings {
        public static final Settings DEFAULT_SETTINGS = new Settings();

        private Settings() {
        }
    }
}
