package app.netinfo;

import com.aldabex.mobile.fortersdk.ResponseInfo;

public interface EventCallback {
    /**
     * Called with the event and the response info it produced.
     */
    void onEvent(BaseEvent event, ResponseInfo info);
}
