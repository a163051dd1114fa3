/*
 * Reads the remaining license and playback durations from a DRM session's key-status map and
 * returns them as a Pair in that order. getRemainingDurations queries the session once and runs
 * both keys through parseLongValue.
 */
package drm;

import android.util.Pair;

import androidx.media3.exoplayer.drm.DrmSession;

import java.util.Map;

public abstract class DrmUtil {

    private static final String KEY_REMAINING_DRM_LICENSE_DURATION = "LicenseDurationRemaining";
    private static final String KEY_REMAINING_DRM_PLAYBACK_DURATION = "PlaybackDurationRemaining";

    /**
     * Parses the value under the key as a long; returns -9223372036854775807 when the map or the
     * value is missing or the value is not a number.
     */
    public static long parseLongValue(Map<String, String> map, String key) {
        try {
            if (map == null) {
                return -9223372036854775807L;
            }
            String keyValue = map.get(key);
            if (keyValue != null) {
                // A value such as "3.5" throws NumberFormatException, which is caught below; a
                // missing key falls through to the final return.
                return Long.parseLong(keyValue);
            }
        } catch (NumberFormatException e) {
            return -9223372036854775807L;
        }
        return -9223372036854775807L;
    }

    public static Pair<Long, Long> getRemainingDurations(DrmSession session) {
        Map<String, String> result = session.queryKeyStatus();
        // A null status map gives a null Pair, not a Pair of sentinel values.
        if (result == null) {
            return null;
        }

        long licenseDuration = parseLongValue(result, KEY_REMAINING_DRM_LICENSE_DURATION);
        // E.g. a map holding only LicenseDurationRemaining=3600 gives (3600,
        // -9223372036854775807).
        long playbackDuration = parseLongValue(result, KEY_REMAINING_DRM_PLAYBACK_DURATION);
        return new Pair<>(licenseDuration, playbackDuration);
    }
}
