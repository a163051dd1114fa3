package drafts;

/**
 * A version of the WebSocket protocol that a connection speaks.
 */
public abstract class Draft
{
}
