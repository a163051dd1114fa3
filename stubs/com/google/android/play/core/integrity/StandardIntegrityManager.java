// Stand-in for Play Integrity's StandardIntegrityManager (an AAR). Play Integrity is an attestation
// service: this stand-in never attests, so preparing a token provider (and any token request)
// fails with API_NOT_AVAILABLE (-1).
package com.google.android.play.core.integrity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class StandardIntegrityManager {
    public static final int API_NOT_AVAILABLE = -1;

    StandardIntegrityManager() {
    }

    public Task<StandardIntegrityTokenProvider> prepareIntegrityToken(PrepareIntegrityTokenRequest request) {
        return Tasks.forException(new StandardIntegrityException(API_NOT_AVAILABLE,
                "Integrity API is not available (cloud project " + request.getCloudProjectNumber() + ")."));
    }

    public static class PrepareIntegrityTokenRequest {
        private final long cloudProjectNumber;

        private PrepareIntegrityTokenRequest(long cloudProjectNumber) {
            this.cloudProjectNumber = cloudProjectNumber;
        }

        public long getCloudProjectNumber() {
            return cloudProjectNumber;
        }

        public static Builder builder() {
            return new Builder();
        }

        public static class Builder {
            private long cloudProjectNumber;

            public Builder setCloudProjectNumber(long cloudProjectNumber) {
                this.cloudProjectNumber = cloudProjectNumber;
                return this;
            }

            public PrepareIntegrityTokenRequest build() {
                return new PrepareIntegrityTokenRequest(cloudProjectNumber);
            }
        }
    }

    /** A prepared provider; none is ever handed out, as preparing always fails. */
    public abstract static class StandardIntegrityTokenProvider {
    }
}
