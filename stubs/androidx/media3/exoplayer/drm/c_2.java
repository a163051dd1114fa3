// Stand-in for media3's minified drm session handle (androidx.media3.exoplayer.drm.c_2) that a
// DrmSessionProvider hands out; the code calls no member of it.
package androidx.media3.exoplayer.drm;

public interface c_2 {
}
