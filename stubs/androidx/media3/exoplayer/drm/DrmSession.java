// Stand-in for media3's androidx.media3.exoplayer.drm.DrmSession (an AAR): queryKeyStatus.
package androidx.media3.exoplayer.drm;

import java.util.Map;

public interface DrmSession {

    /** The key status of the session as name/value pairs, or null when there is none. */
    Map<String, String> queryKeyStatus();
}
