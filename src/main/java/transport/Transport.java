package transport;

/**
 * The channel a WebSocket connection sends and receives over.
 */
public interface Transport
{
    /** Releases the channel. */
    void close();
}
