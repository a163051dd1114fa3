/*
 * Carries a WebSocket close code and reason for the CloseInfo interface, returned unchanged by its
 * getters.
 */
package app.ws.core;

import websocket.CloseInfo;

import java.util.logging.Logger;

public class CloseFrame implements CloseInfo
{
    public static final Logger LOG = Logger.getLogger( CloseFrame.class.getName() );

    /**
     * The constructor always overwrites this initializer.
     */
    public int code = 0;
    public String reason;

    public CloseFrame( int code, String reason ) {
        // a code of 0 falls back to 1005
        this.code = code == 0 ? 1005 : code;
        this.reason = reason;
    }

    public int getCode() {
        return code;
    }

    public String getReason() {
        return reason;
    }
}
