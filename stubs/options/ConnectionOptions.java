// Stands in for the WebSocket client library's API that app/ws builds on (renamed packages); only what app/ws calls.
package options;

/**
 * Options of a WebSocket connection: the common options and the resource it requests.
 */
public class ConnectionOptions
{
    private final AdapterOptions baseOptions;
    private final String resourceDescriptor;

    public ConnectionOptions( AdapterOptions baseOptions, String resourceDescriptor ) {
        this.baseOptions = baseOptions;
        this.resourceDescriptor = resourceDescriptor;
    }

    public AdapterOptions getBaseOptions() {
        return baseOptions;
    }

    public String getResourceDescriptor() {
        return resourceDescriptor;
    }
}
