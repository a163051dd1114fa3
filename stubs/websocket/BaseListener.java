// Stands in for the WebSocket client library's API that app/ws builds on (renamed packages); only what app/ws calls.
package websocket;

/**
 * Marker for the listeners of a WebSocket's events.
 */
public interface BaseListener
{
}
