// Stand-in for media3's androidx.media3.common.util.ParsableBitArray (an AAR): reads big-endian
// bit fields and bytes from an array, up to a byte limit.
package androidx.media3.common.util;

import java.nio.charset.Charset;

public final class ParsableBitArray {

    private final byte[] data;
    private final int byteLimit;
    private int byteOffset;
    private int bitOffset;

    /** Reads data from its first byte; limit is the number of readable bytes. */
    public ParsableBitArray(byte[] data, int limit) {
        this.data = data;
        this.byteLimit = limit;
    }

    /** The current byte offset; the position must be at a byte boundary. */
    public int getBytePosition() {
        checkByteAligned();
        return byteOffset;
    }

    /** Sets the position, counted in bits from the start. */
    public void setPosition(int position) {
        byteOffset = position / 8;
        bitOffset = position - (byteOffset * 8);
        checkOffset();
    }

    public void skipBits(int numBits) {
        int numBytes = numBits / 8;
        byteOffset += numBytes;
        bitOffset += numBits - (numBytes * 8);
        if (bitOffset > 7) {
            byteOffset++;
            bitOffset -= 8;
        }
        checkOffset();
    }

    /** Skips whole bytes; the position must be at a byte boundary. */
    public void skipBytes(int length) {
        checkByteAligned();
        byteOffset += length;
        checkOffset();
    }

    /** Reads up to 32 bits as an unsigned value, most significant bit first. */
    public int readBits(int numBits) {
        if (numBits == 0) {
            return 0;
        }
        // The range and bit count are checked here before any read, and the position stays
        // unchanged on failure. Media3's readBits reads first, which moves the position, and only
        // then asserts that it is in range.
        if (numBits < 0 || numBits > 32 || (byteOffset * 8 + bitOffset + numBits) > byteLimit * 8) {
            throw new IllegalStateException("Cannot read " + numBits + " bits");
        }
        int value = 0;
        for (int i = 0; i < numBits; i++) {
            int bit = (data[byteOffset] >> (7 - bitOffset)) & 1;
            value = (value << 1) | bit;
            if (++bitOffset == 8) {
                bitOffset = 0;
                byteOffset++;
            }
        }
        return value;
    }

    /** Reads length bytes as a string in charset; the position must be at a byte boundary. */
    public String readString(int length, Charset charset) {
        checkByteAligned();
        if (byteOffset + length > byteLimit) {
            throw new IllegalStateException("Cannot read " + length + " bytes");
        }
        String value = new String(data, byteOffset, length, charset);
        byteOffset += length;
        return value;
    }

    private void checkByteAligned() {
        if (bitOffset != 0) {
            throw new IllegalStateException("Not at a byte boundary");
        }
    }

    private void checkOffset() {
        if (byteOffset < 0 || byteOffset > byteLimit || (byteOffset == byteLimit && bitOffset != 0)) {
            throw new IllegalStateException("Position out of range");
        }
    }
}
