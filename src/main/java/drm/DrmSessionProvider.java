/*
 * Maps a track Format to a c_2 value through acquireSession.
 */
package drm;

import androidx.media3.exoplayer.drm.c_2;

import androidx.media3.common.Format;

public interface DrmSessionProvider {

    c_2 acquireSession(Format trackFormatInput);
}
