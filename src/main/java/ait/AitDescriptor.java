package ait;

import androidx.media3.common.Metadata;

/**
 * An application entry read from an AIT section, with its control code and URL.
 */
public final class AitDescriptor implements Metadata.Entry {
    
    public final int controlCode;
    /**
     * Holds base and path already joined by AitParser, with no separator added.
     */
    public final String url;

    public AitDescriptor(int controlCode, String url) {
        this.controlCode = controlCode;
        this.url = url;
    }

    @Override
    public String toString() {
        return "Ait(controlCode=" + this.controlCode + ",url=" + this.url + ")";
    }
}
