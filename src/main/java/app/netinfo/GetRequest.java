/*
 * A request that carries only a name and the listener for its response.
 */
package app.netinfo;

public final class GetRequest extends BaseRequest {
    public GetRequest(String name, ResponseListener listener) {
        // Every event of this class gets base type 1.
        super(1, name, listener);
    }
}
