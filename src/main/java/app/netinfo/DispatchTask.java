package app.netinfo;

import com.aldabex.mobile.fortersdk.Dispatcher;

/**
 * Lets the dispatcher's executor process one request on its own thread.
 */
public final class DispatchTask implements Runnable {
    public final Dispatcher dispatcher;
    public final BaseRequest request;

    public DispatchTask(Dispatcher dispatcher2, BaseRequest request2) {
        this.dispatcher = dispatcher2;
        this.request = request2;
    }

    @Override
    public final void run() {
        Dispatcher.process(this.dispatcher, this.request);
    }
}
