// Stand-in for com.google.android.gms.common.internal.ICancelToken (minified l), the binder that
// the location service returns to cancel a pending current-location request; a_2 is its Stub,
// C7 its asInterface.
package com.google.android.gms.common.internal;

import android.os.IBinder;
import android.os.IInterface;

public interface l_2 extends IInterface {
    String DESCRIPTOR = "com.google.android.gms.common.internal.ICancelToken";

    abstract class a_2 {
        private a_2() {
        }

        /** Null for a null binder; the local token when it lives in this process, else a proxy. */
        public static l_2 C7(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof l_2) {
                return (l_2) local;
            }
            return new Proxy(binder);
        }

        private static final class Proxy implements l_2 {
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
