package app.ws;

import config.SessionConfig;
import session.BaseSession;

/**
 * Adds nothing beyond passing the configuration to BaseSession.
 */
public class WebSocketSession extends BaseSession
{
    /**
     * Creates a new session from the given configuration.
     *
     * @param config the session configuration.
     */
    public WebSocketSession( SessionConfig config ) {
        super( config );
    }

}
