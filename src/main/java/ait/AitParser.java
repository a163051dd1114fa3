/*
 * Decodes an AIT section into Metadata holding one AitDescriptor per application that has both a
 * base URL and a path. decode checks the first byte and passes the bytes to parseAitSection. That
 * method skips the fixed header and the common descriptors, then loops over applications and their
 * descriptors. It leaves each descriptor and each application by jumping to its computed end, so
 * unknown or unread content is skipped.
 */
package ait;

import androidx.media3.common.Metadata;
import androidx.media3.common.util.ParsableBitArray;
import androidx.media3.extractor.metadata.MetadataInputBuffer;
import androidx.media3.extractor.metadata.SimpleMetadataDecoder;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Decodes AIT sections into application entries whose URL is a base URL followed by a path.
 */
public final class AitParser extends SimpleMetadataDecoder {
    
    @Override
    public Metadata decode(MetadataInputBuffer inputBuffer, ByteBuffer buffer) {
        // Any first byte other than 0x74 yields null. The bit array starts at index 0 of the
        // backing array, so the parser reads this byte again.
        if (buffer.get() == 0x74) {
            return AitParser.parseAitSection(new ParsableBitArray(buffer.array(), buffer.limit()));
        }
        return null;
    }

    public static Metadata parseAitSection(ParsableBitArray data) {
        data.skipBits(12);
        int sectionLength = data.readBits(12);

        // Stops 4 bytes short of the section end, so the trailing CRC is never parsed as an
        // application; e.g. position 3 and length 40 give 39.
        int sectionEndPosition = data.getBytePosition() + sectionLength - 4;

        data.skipBits(44);
        int commonDescriptorLoopLength = data.readBits(12);

        data.skipBytes(commonDescriptorLoopLength);

        // The application loop length is skipped; the loop runs to sectionEndPosition instead.
        data.skipBits(16);

        List<Metadata.Entry> descriptors = new ArrayList<>();
        while (data.getBytePosition() < sectionEndPosition) {
            data.skipBits(48);

            int controlCode = data.readBits(8);

            data.skipBits(4);
            int applicationDescriptorsLoopLength = data.readBits(12);
            int applicationDescriptorsLoopEndPosition = data.getBytePosition() + applicationDescriptorsLoopLength;

            String base = null;
            String urlPath = null;
            while (data.getBytePosition() < applicationDescriptorsLoopEndPosition) {
                int descriptorTag = data.readBits(8);

                int descriptorLength = data.readBits(8);
                int descriptorEndPosition = data.getBytePosition() + descriptorLength;

                if (descriptorTag == 0x02) {
                    int protocolId = data.readBits(16);
                    data.skipBits(8);
                    if (protocolId == 0x0003) {
                        // Base URL followed by its extensions, which are skipped.
                        while (data.getBytePosition() < descriptorEndPosition) {
                            int urlBaseLength = data.readBits(8);
                            // If one descriptor holds several bases, the last one read wins.
                            base = data.readString(urlBaseLength, StandardCharsets.US_ASCII);
                            int urlExtensionCount = data.readBits(8);
                            for (int i = 0; i < urlExtensionCount; i++) {
                                int urlExtensionLength = data.readBits(8);
                                data.skipBytes(urlExtensionLength);
                            }
                        }
                    }
                } else if (descriptorTag == 0x15) {
                    urlPath = data.readString(descriptorLength, StandardCharsets.US_ASCII);
                }

                data.setPosition(descriptorEndPosition * 8);
            }

            data.setPosition(applicationDescriptorsLoopEndPosition * 8);

            if (base != null && urlPath != null) {
                // The two parts are simply joined, so "b/" and "p" give "b/p"; an application
                // missing either part is dropped.
                descriptors.add(new AitDescriptor(controlCode, base + urlPath));
            }
        }

        if (descriptors.isEmpty()) {
            return null;
        }
        return new Metadata(descriptors);
    }
}
