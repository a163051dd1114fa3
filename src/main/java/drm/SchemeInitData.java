/*
 * Immutable crypto config holding a scheme UUID, init data and a multi-session flag; the
 * two-argument constructor sets the flag to false. The static device flag is computed once at
 * class load from Build values.
 */
package drm;

import android.os.Build;

import androidx.media3.decoder.CryptoConfig;

import java.util.UUID;

public final class SchemeInitData implements CryptoConfig {

    public final UUID uuid;
    public final byte[] data;
    public final boolean multiSession;

    public SchemeInitData(UUID uuid, byte[] data) {
        this(uuid, data, false);
    }

    public SchemeInitData(UUID uuid, byte[] data, boolean multiSession) {
        this.uuid = uuid;
        // The array is stored by reference, not copied, so later changes by the caller show
        // through.
        this.data = data;
        this.multiSession = multiSession;
    }

    /**
     * Whether the device is an "Amazon" AFTM or AFTB model.
     */
    public static final boolean IS_AMAZON_FIRE_TV_STICK = "Amazon".equals(Build.MANUFACTURER)
        && ("AFTM".equals(Build.MODEL)
        || "AFTB".equals(Build.MODEL));
}
