// Stands in for the WebSocket client library's API that app/ws builds on (renamed packages); only what app/ws calls.
package config;

/**
 * Settings a session is created with.
 */
public class SessionConfig
{
}
