package websocket;

/**
 * Why a WebSocket was closed: the close code and the reason text, if any.
 */
public interface CloseInfo
{
    int getCode();

    String getReason();
}
