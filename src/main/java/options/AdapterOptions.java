package options;

/**
 * Options every WebSocket end is created with; none are set beyond the defaults.
 */
public class AdapterOptions
{
}
