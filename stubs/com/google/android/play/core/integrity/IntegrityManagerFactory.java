// Stand-in for Play Integrity's IntegrityManagerFactory (an AAR): the standard manager (which here
// always refuses, see StandardIntegrityManager).
package com.google.android.play.core.integrity;

import android.content.Context;

public final class IntegrityManagerFactory {
    private IntegrityManagerFactory() {
    }

    public static StandardIntegrityManager createStandard(Context context) {
        return new StandardIntegrityManager();
    }
}
