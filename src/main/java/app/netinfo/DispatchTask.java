/*
 * Runnable submitted to a Dispatcher's executor. On run it passes its dispatcher and request to
 * Dispatcher.process on the executor's thread.
 */
package app.netinfo;

import com.aldabex.mobile.fortersdk.Dispatcher;

public final class DispatchTask implements Runnable {
    public final Dispatcher dispatcher;
    public final BaseRequest request;

    public DispatchTask(Dispatcher dispatcher, BaseRequest request) {
        this.dispatcher = dispatcher;
        this.request = request;
    }

    @Override
    public final void run() {
        Dispatcher.process(this.dispatcher, this.request);
    }
}
