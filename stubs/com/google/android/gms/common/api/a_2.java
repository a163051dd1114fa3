// Stand-in for com.google.android.gms.common.api.Api (minified a): a Play-services API, named, with
// what turns the service binder into the client its calls run against. d_2.f0 stands in for
// Api.ApiOptions.NO_OPTIONS.
package com.google.android.gms.common.api;

import android.os.IBinder;

import java.util.function.Function;

public final class a_2 {
    final String name;
    final Function<IBinder, Object> clientBuilder;

    public a_2(String name, Function<IBinder, Object> clientBuilder) {
        this.name = name;
        this.clientBuilder = clientBuilder;
    }

    public static final class d_2 {
        public static final d_2 f0 = new d_2();

        private d_2() {
        }
    }
}
