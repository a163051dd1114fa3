// Stand-in for Play Integrity's com.google.android.play.core.integrity.IntegrityManagerFactory. Play
// Integrity attests the device through Google Play, which this machine does not have: the standard
// manager made here refuses every request (see StandardIntegrityManager).
package com.google.android.play.core.integrity;

import android.content.Context;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class IntegrityManagerFactory {
    private IntegrityManagerFactory() {
    }

    public static StandardIntegrityManager createStandard(Context context) {
        return new RefusingManager();
    }

    /**
     * Fails the preparation as Play Integrity does where it cannot run: an invalid (not positive)
     * cloud project number is refused as such, anything else because no Play Store is installed.
     */
    private static final class RefusingManager implements StandardIntegrityManager {
        @Override
        public Task<StandardIntegrityTokenProvider> prepareIntegrityToken(PrepareIntegrityTokenRequest request) {
            int code = request.cloudProjectNumber() <= 0
                    ? StandardIntegrityException.CLOUD_PROJECT_NUMBER_IS_INVALID
                    : StandardIntegrityException.PLAY_STORE_NOT_FOUND;
            return Tasks.forException(new StandardIntegrityException(code, null));
        }
    }
}
