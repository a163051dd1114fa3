// Stands in for the WebSocket client library's API that app/ws builds on (renamed packages); only what app/ws calls.
package session;

import config.SessionConfig;

/**
 * A session over the configuration it was created with.
 */
public class BaseSession
{
    protected final SessionConfig config;

    public BaseSession( SessionConfig config ) {
        this.config = config;
    }
}
