package app.netinfo;

import com.aldabex.mobile.fortersdk.Dispatcher;

/**
 * Pairs a dispatcher with the request it should process.
 */
public final class DispatchRequest {
    public final Dispatcher dispatcher;
    public final BaseRequest request;

    public DispatchRequest(Dispatcher dispatcher2, BaseRequest request2) {
        this.dispatcher = dispatcher2;
        this.request = request2;
    }
}
