// Stand-in for media3's androidx.media3.extractor.metadata.SimpleMetadataDecoder (an AAR): a
// decoder that works on the buffer's bytes.
package androidx.media3.extractor.metadata;

import java.nio.ByteBuffer;

import androidx.media3.common.Metadata;

/**
 * Only the abstract step is here. Media3's class also implements MetadataDecoder, with a public
 * decode(inputBuffer) that checks the buffer and then calls this method.
 */
public abstract class SimpleMetadataDecoder {

    /** Decodes the bytes of buffer, read from its position; returns null when nothing is found. */
    protected abstract Metadata decode(MetadataInputBuffer inputBuffer, ByteBuffer buffer);
}
