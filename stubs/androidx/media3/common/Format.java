// Stand-in for media3's track format, androidx.media3.common.Format (an AAR); the code calls no
// member of it.
package androidx.media3.common;

/**
 * This class has no fields, unlike media3's Format, which carries the track's properties.
 */
public final class Format {
}
