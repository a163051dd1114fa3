// Stands in for the WebSocket client library's API that app/ws builds on (renamed packages); only what app/ws calls.
package options;

/**
 * Options every WebSocket end is created with; none are set beyond the defaults.
 */
public class AdapterOptions
{
}
