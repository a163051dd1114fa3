// Stand-in for media3's metadata input buffer (androidx.media3.extractor.metadata
// .MetadataInputBuffer) under the renamed package metadata; the code calls no member of it.
package metadata;

public class DecoderBuffer {
}
