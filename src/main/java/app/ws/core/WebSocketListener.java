/*
 * Extends BaseListener with one method that takes another BaseListener to bind.
 */
package app.ws.core;

import websocket.BaseListener;

public interface WebSocketListener extends BaseListener
{
    void bindListener( BaseListener listener );
}
