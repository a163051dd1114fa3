/*
 * Abstract WebSocket base that adds a ready state starting at CONNECTING, a protocol list and a
 * listener; only the state and protocols have getters.
 */
package app.ws.core;

import websocket.BaseWebSocket;
import options.AdapterOptions;

public abstract class WebSocketAdapter extends BaseWebSocket
{
    public ReadyState readyState = ReadyState.CONNECTING;
    public String[] protocols;
    public WebSocketListener listener;

    public WebSocketAdapter( AdapterOptions opts ) {
        super( opts );
    }

    public ReadyState getReadyState() {
        return readyState;
    }

    public String[] getProtocols() {
        return protocols;
    }
}
