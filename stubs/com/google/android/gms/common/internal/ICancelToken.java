// Stand-in for com.google.android.gms.common.internal.ICancelToken, the binder that the location
// service returns to cancel a pending current-location request.
package com.google.android.gms.common.internal;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Has no cancel(), unlike the real interface, so a token here can be passed around but never used
 * to cancel.
 */
public interface ICancelToken extends IInterface {
    String DESCRIPTOR = "com.google.android.gms.common.internal.ICancelToken";

    abstract class Stub {
        private Stub() {
        }

        /** Null for a null binder; the local token when it lives in this process, else a proxy. */
        public static ICancelToken asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ICancelToken) {
                return (ICancelToken) local;
            }
            return new Proxy(binder);
        }

        private static final class Proxy implements ICancelToken {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
