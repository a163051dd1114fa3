// Stand-in for media3's metadata input buffer, androidx.media3.extractor.metadata.MetadataInputBuffer
// (an AAR); the code calls no member of it.
package androidx.media3.extractor.metadata;

public class MetadataInputBuffer {
}
