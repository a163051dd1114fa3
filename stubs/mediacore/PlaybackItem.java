// Stand-in for media3's track format (androidx.media3.common.Format) under the renamed package
// mediacore; the code calls no member of it.
package mediacore;

public final class PlaybackItem {
}
