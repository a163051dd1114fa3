// Stands in for the WebSocket client library's API that app/ws builds on (renamed packages); only what app/ws calls.
package websocket;

/**
 * Why a WebSocket was closed: the close code and the reason text, if any.
 */
public interface CloseInfo
{
    int getCode();

    String getReason();
}
