// Stand-in for com.google.android.gms.common.api.Api: a Play-services API, named, with what turns
// the service binder into the client its calls run against, and Api.ApiOptions.NO_OPTIONS.
package com.google.android.gms.common.api;

import android.os.IBinder;

import java.util.function.Function;

public final class Api {
    final String name;
    final Function<IBinder, Object> clientBuilder;

    public Api(String name, Function<IBinder, Object> clientBuilder) {
        this.name = name;
        this.clientBuilder = clientBuilder;
    }

    public interface ApiOptions {
        NoOptions NO_OPTIONS = new NoOptions();

        final class NoOptions implements ApiOptions {
            private NoOptions() {
            }
        }
    }
}
