// Stands in for the WebSocket client library's API that app/ws builds on (renamed packages); only what app/ws calls.
package drafts;

/**
 * A version of the WebSocket protocol that a connection speaks.
 */
public abstract class Draft
{
}
