/*
 * Connection lifecycle states held by WebSocketAdapter and WebSocketConnection.
 */
package app.ws.core;

public enum ReadyState
{
    CONNECTING,
    OPEN,
    CLOSING,
    CLOSED
}
