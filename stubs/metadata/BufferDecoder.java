// Stand-in for media3's androidx.media3.extractor.metadata.SimpleMetadataDecoder under the renamed
// package metadata: a decoder that works on the buffer's bytes.
package metadata;

import java.nio.ByteBuffer;

import mediacore.MetadataGroup;

public abstract class BufferDecoder {

    /** Decodes the bytes of buffer, read from its position; returns null when nothing is found. */
    protected abstract MetadataGroup decode(DecoderBuffer inputBuffer, ByteBuffer buffer);
}
