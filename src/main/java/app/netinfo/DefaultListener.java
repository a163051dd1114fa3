package app.netinfo;

import com.aldabex.mobile.fortersdk.ResponseInfo;

/**
 * Logs the outcome of every request (when developer logs are on).
 */
public final class DefaultListener implements EventCallback {
    @Override
    public void onEvent(BaseEvent event, ResponseInfo info) {
        if (info.isSuccess()) {
            SdkLog.logInfo("AldabexClient", String.format("Request to %s -> %d", event.name, info.statusCode));
        } else {
            SdkLog.logInfo("AldabexClient", String.format("Request to %s failed after %d attempt(s) -> %d %s",
                    event.name, event.attempts.get(), info.statusCode, info.error == null ? "" : info.error.getMessage()));
        }
    }
}
