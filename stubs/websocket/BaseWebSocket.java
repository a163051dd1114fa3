// Stands in for the WebSocket client library's API that app/ws builds on (renamed packages); only what app/ws calls.
package websocket;

import options.AdapterOptions;

/**
 * Common base of a WebSocket end: holds the options it was created with.
 */
public abstract class BaseWebSocket
{
    protected final AdapterOptions options;

    public BaseWebSocket( AdapterOptions options ) {
        this.options = options;
    }
}
