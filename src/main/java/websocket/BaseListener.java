package websocket;

/**
 * Marker for the listeners of a WebSocket's events.
 */
public interface BaseListener
{
}
