// Stands in for the WebSocket client library's API that app/ws builds on (renamed packages); only what app/ws calls.
package transport;

/**
 * The channel a WebSocket connection sends and receives over.
 */
public interface Transport
{
    /** Releases the channel. */
    void close();
}
