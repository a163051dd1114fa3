/*
 * Immutable holder pairing a Dispatcher with one BaseRequest, the same two values DispatchTask
 * carries.
 */
package app.netinfo;

import com.aldabex.mobile.fortersdk.Dispatcher;

public final class DispatchRequest {
    public final Dispatcher dispatcher;
    public final BaseRequest request;

    public DispatchRequest(Dispatcher dispatcher, BaseRequest request) {
        this.dispatcher = dispatcher;
        this.request = request;
    }
}
