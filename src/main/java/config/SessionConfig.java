package config;

/**
 * Settings a session is created with.
 */
public class SessionConfig
{
}
